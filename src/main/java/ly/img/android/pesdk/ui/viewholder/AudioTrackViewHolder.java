/*
 * Shows one audio track in a list row: title, artist, a formatted duration and a cover image.
 * bindData(data) fills the title and artist at once from the AudioAsset that the item resolves
 * from the AssetConfig audio list, and sets the item's thumbnail source if it has one.
 * createAsyncData builds an ArtistInfo holding title, artist, duration and, only when the item has
 * no thumbnail, a cover bitmap. The two-argument bindData takes that ArtistInfo type, overwrites
 * the text, fills the duration and shows the cover. Clicks on the content holder dispatch an item
 * click and then a selection, and the selected state drives both the content holder and the
 * play/pause icon.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.math.MathKt;

import ly.img.android.asset.model.AudioAsset;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.audio_composition.DrawableIds;
import ly.img.android.pesdk.ui.audio_composition.ViewIds;
import ly.img.android.pesdk.ui.panels.items.AudioTrackItem;
import ly.img.android.pesdk.ui.video_trim.ResourceIds;
import ly.img.android.pesdk.ui.widgets.ImageSourceView;

/**
 * The RecyclerView ViewHolder that represents an {@link AudioTrackItem}.
 */
@Keep
public final class AudioTrackViewHolder extends ItemAdapter.ListItemViewHolder<AudioTrackItem, AudioTrackViewHolder.ArtistInfo> implements
		View.OnClickListener {
	private final View contentHolder;
	private final View playPauseIconView;
	private final TextView labelView;
	private final TextView artistView;
	private final TextView durationView;
	/**
	 * Built through DefaultCoverLoader on first getValue, so the placeholder cover is decoded at
	 * most once per holder, and only if some track lacks both a thumbnail and its own cover.
	 */
	private final Lazy defaultCoverDelegate;

	private final AssetConfig assetConfig;
	private final ImageSourceView imageView;

	@Keep
	public AudioTrackViewHolder(View view) {
		super(view);
		defaultCoverDelegate = LazyKt.lazy(new DefaultCoverLoader());

		Settings settings = stateHandler.getSettings(AssetConfig.class);
		assetConfig = (AssetConfig) settings;
		imageView = (ImageSourceView) view.findViewById(ViewIds.image);
		labelView = (TextView) view.findViewById(ViewIds.label);
		artistView = (TextView) view.findViewById(ViewIds.artist);
		durationView = (TextView) view.findViewById(ViewIds.duration);
		playPauseIconView = view.findViewById(ViewIds.play_pause_icon);
		contentHolder = view.findViewById(ViewIds.contentHolder);
		// findViewById returns null when the layout has no such view, which is why every view here
		// is null-checked before use; without a content holder the row takes no clicks.
		if (contentHolder != null) {
			contentHolder.setOnClickListener(this);
		}
	}

	private Bitmap getDefaultCover() {
		return (Bitmap) defaultCoverDelegate.getValue();
	}

	/**
	 * @inheritDoc
	 */
	@Override
	protected void bindData(AudioTrackItem data) {
		// A null asset, meaning the item matched nothing in the audio list, sets both text views
		// to empty strings, which also clears text left over from a recycled row.
		AudioAsset audioAsset = data.resolveConfig(assetConfig.getAssetList(AudioAsset.class));
		if (labelView != null) {
			String str;
			if (audioAsset == null) {
				str = "";
			} else {
				str = audioAsset.getRawTitle();

				if (str == null) {
					str = "";
				}
			}
			labelView.setText(str);
		}
		if (artistView != null) {
			String str;
			if (audioAsset == null) {
				str = "";
			} else {
				str = audioAsset.getRawArtist();

				if (str == null) {
					str = "";
				}
			}
			artistView.setText(str);
		}
		// Items with a thumbnail show it right away, and createAsyncData then makes no cover for
		// them; without a thumbnail nothing is set here and the image waits for the async cover.
		if (data.hasThumbnail()) {
			ImageSource thumbnailSource = data.getThumbnailSource();

			if (thumbnailSource != null && imageView != null) {
				imageView.setImageSource(thumbnailSource);
			}
		}
	}

	/**
	 * @inheritDoc
	 */
	@Override
	protected void bindData(AudioTrackItem data, ArtistInfo artistInfo) {
		super.bindData(data, artistInfo);
		if (labelView != null) {
			labelView.setText(artistInfo.getTitle());
		}
		if (artistView != null) {
			artistView.setText(artistInfo.getArtist());
		}
		if (durationView != null) {
			// Splits whole seconds into minutes and leftover seconds for the trim time string,
			// e.g. 125 s gives floor(125 / 60f) = 2 minutes and 125 - 120 = 5 seconds, passed as
			// (2, 5).
			long seconds = (long) artistInfo.getDurationInSeconds();
			float minutesF = (float) Math.floor(seconds / 60f);
			long minutes = (long) minutesF;
			long remainingSeconds = (long) (seconds - minutes * 60);
			durationView.setText(durationView.getResources().getString(ResourceIds.vesdk_trim_current_time, minutes, remainingSeconds));
		}
		// Cover is null when the item has its own thumbnail, so the thumbnail set in
		// bindData(data) stays in place.
		Bitmap cover = artistInfo.getCover();
		if (cover != null && imageView != null) {
			imageView.setImageBitmap(cover);
		}
	}

	/**
	 * @inheritDoc
	 */
	@Override
	protected ArtistInfo createAsyncData(AudioTrackItem data) {
		AudioAsset audioAsset = data.resolveConfig(assetConfig.getAssetList(AudioAsset.class));
		// An unresolved asset yields no async data at all.
		if (audioAsset == null) {
			return null;
		}
		String title = audioAsset.getTitle();
		String artist = audioAsset.getArtist();
		int durationInSeconds = audioAsset.getDuration();
		Bitmap cover = null;
		// A cover is made only when there is an image view to hold it and no thumbnail; the
		// asset's own cover is used first, else the shared placeholder.
		if (!data.hasThumbnail() && imageView != null) {
			cover = audioAsset.getCover();
			if (cover == null) {
				cover = getDefaultCover();
			}
		}
		return new ArtistInfo(title, artist, durationInSeconds, cover);
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public void onClick(View view) {
		dispatchOnItemClick();
		dispatchSelection();
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public void setSelectedState(boolean selectedState) {
		if (contentHolder != null) {
			contentHolder.setSelected(selectedState);
		}
		if (playPauseIconView != null) {
			playPauseIconView.setEnabled(selectedState);
		}
	}

	/**
	 * Helper class to encapsulate needed data for displaying an {@link AudioTrackViewHolder}
	 */
	public static final class ArtistInfo {
		/**
		 * All four fields are final and set once in the constructor; title, artist and cover may
		 * be null, and equals and hashCode handle that.
		 */
		private final String title;
		private final String artist;
		private final int durationInSeconds;
		private final Bitmap cover;

		public ArtistInfo(String title, String artist, int durationInSeconds, Bitmap cover) {
			this.title = title;
			this.artist = artist;
			this.durationInSeconds = durationInSeconds;
			this.cover = cover;
		}

		public final String getArtist() {
			return artist;
		}

		public final Bitmap getCover() {
			return cover;
		}

		public final int getDurationInSeconds() {
			return durationInSeconds;
		}

		public final String getTitle() {
			return title;
		}

		@Override
		public boolean equals(Object other) {
			if (this != other) {
				if (other instanceof ArtistInfo) {
					ArtistInfo artistInfo = (ArtistInfo) other;

					// Two values are equal when all four fields match, with null comparing equal
					// to null; the cover uses Bitmap.equals.
					return Intrinsics.areEqual((Object) this.title, (Object) artistInfo.title) &&
							Intrinsics.areEqual((Object) this.artist, (Object) artistInfo.artist) &&
							this.durationInSeconds == artistInfo.durationInSeconds &&
							Intrinsics.areEqual((Object) this.cover, (Object) artistInfo.cover);
				}

				return false;

			} else {
				return true;
			}
		}

		@Override
		public int hashCode() {
			String text = this.title;
			int emptyHash = 0;
			// Combines title, artist, duration and cover in that order with the multiplier 31,
			// using 0 for null fields, so equal values always hash alike.
			int result = (text != null ? text.hashCode() : 0) * 31;
			text = this.artist;

			return (((result + (text != null ? text.hashCode() : 0)) * 31 +
					this.durationInSeconds) *
					31 + (this.cover != null ? this.cover.hashCode() : emptyHash));
		}

		@Override
		public String toString() {
			return "ArtistInfo(title=" + this.title + ", artist=" + this.artist + ", durationInSeconds=" + this.durationInSeconds + ", cover=" + this.cover + ")";
		}
	}

	final class DefaultCoverLoader extends Lambda<Bitmap> implements Function0<Bitmap> {
		DefaultCoverLoader() {
			super(0);
		}

		@Override
		public final Bitmap invoke() {
			ImageSource source = ImageSource.create(DrawableIds.imgly_placeholder_album_cover);
			// Decodes the placeholder at 64 scaled by the UI density on each side, e.g. uiDensity
			// 2.5 gives roundToInt(160.0) = 160 pixels.
			return source.getBitmap(MathKt.roundToInt(64 * uiDensity), MathKt.roundToInt(64 * uiDensity), true);
		}
	}
}
