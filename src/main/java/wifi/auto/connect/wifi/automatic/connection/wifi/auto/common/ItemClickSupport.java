package wifi.auto.connect.wifi.automatic.connection.wifi.auto.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hands a click on an item view of a RecyclerView to an OnItemClickListener, with the item's
 * adapter position.
 */
public class ItemClickSupport {
    /**
     * Key material for PrefManager.host_url. The real key is not part of this source: this
     * placeholder is no AES key, so decryption fails and adurl stays "".
     */
    public static String password = "";

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Each item view gets the click listener when it is attached, including recycled ones.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecyclerView.ViewHolder holder = ItemClickSupport.this.recyclerView.getChildViewHolder(v);
                        onItemClickListener.onItemClicked(ItemClickSupport.this.recyclerView, holder.getAdapterPosition(), v);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        return new ItemClickSupport(view);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
