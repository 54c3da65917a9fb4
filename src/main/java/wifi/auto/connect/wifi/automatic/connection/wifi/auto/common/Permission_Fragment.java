/*
 * Fragment that only inflates the permission_fragment layout and holds no state or logic of its
 * own.
 */
package wifi.auto.connect.wifi.automatic.connection.wifi.auto.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import wifi.auto.connect.wifi.automatic.connection.wifi.auto.R;

public class Permission_Fragment extends Fragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.permission_fragment,container, false);
  }

}
