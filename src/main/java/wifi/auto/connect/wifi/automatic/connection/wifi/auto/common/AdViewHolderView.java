/*
 * Holds one grid cell's views, looked up once when the holder is built so binding code can set the
 * icon and name without searching the layout again.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import wifi.auto.connect.wifi.automatic.connection.wifi.auto.R;

/**
 * One cell of a promoted-apps grid: the app's icon and name.
 */
public class AdViewHolderView extends RecyclerView.ViewHolder {
    ImageView appicon;
    TextView appname;

    public AdViewHolderView(View itemView) {
        super(itemView);
        appicon = itemView.findViewById(R.id.appicon);
        appname = itemView.findViewById(R.id.appname);
    }
}
