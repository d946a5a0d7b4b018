package cymenex.filtereffect.photoeditor.lovepipcamera;

/** One entry of the sticker or frame list: the drawable it shows and adds. */
public class StickerItem {
	final int drawableId;

	public StickerItem(int drawableId) {
		this.drawableId = drawableId;
	}
}
