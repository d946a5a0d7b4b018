package cymenex.filtereffect.photoeditor.lovepipcamera;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Rows of the sticker and frame lists. A tap sends message 1 with the row's drawable id to
 * SelectedImageActivity.uiHandler, which adds it as a sticker.
 */
public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final List<StickerItem> items;

	public StickerAdapter(List<StickerItem> items) {
		this.items = items;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		ImageView imageView = new ImageView(parent.getContext());
		// Square rows as high as the list, which SelectedImageActivity sets to scale(125).
		int size = MainActivity.scale(125);
		imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
		int padding = MainActivity.scale(10);
		imageView.setPadding(padding, padding, padding, padding);
		return new RecyclerView.ViewHolder(imageView) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final int drawableId = items.get(position).drawableId;
		((ImageView) holder.itemView).setImageResource(drawableId);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectedImageActivity.uiHandler.obtainMessage(1, drawableId).sendToTarget();
			}
		});
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
}
