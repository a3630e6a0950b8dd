/*
 * Describes one edge of a frame as up to three image parts (a start cap, a center and an end cap),
 * plus a tile mode and a scale, and carries them across Android parcels. The parceling constructor
 * reads fields in the same order writeToParcel writes them: tile mode ordinal, start, center, end,
 * scale. Changing either side alone breaks the round trip.
 */
package ly.img.android.pesdk.backend.frame;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public class FrameEdges implements Parcelable {
   public static final Parcelable.Creator<FrameEdges> CREATOR = new Parcelable.Creator<FrameEdges>() {
     @Override
     public FrameEdges createFromParcel(Parcel parcel) {
        return new FrameEdges(parcel);
     }

     @Override
     public FrameEdges[] newArray(int size) {
        return new FrameEdges[size];
     }
   };
   /**
    * The two ImageSource constructors overwrite this default with whatever they are given,
    * including null.
    */
   TileMode tileMode = TileMode.Repeat;
   /**
    * The ImageSource constructors leave this at 0.2; only the parcel path replaces it.
    */
   float scale = 0.2F;
   ImagePart startPart;
   ImagePart centerPart;
   ImagePart endPart;

   public FrameEdges() {
     this.startPart = null;
     this.centerPart = null;
     this.endPart = null;
  }

   protected FrameEdges(Parcel in) {
      int modeOrdinal = in.readInt();
      // A value of -1 stands for a null tile mode, matching writeToParcel.
      this.tileMode = modeOrdinal == -1 ? null : TileMode.values()[modeOrdinal];
      this.startPart = (ImagePart)in.readParcelable(ImagePart.class.getClassLoader());
      this.centerPart = (ImagePart)in.readParcelable(ImagePart.class.getClassLoader());
      this.endPart = (ImagePart)in.readParcelable(ImagePart.class.getClassLoader());
      this.scale = in.readFloat();
   }

   public FrameEdges(ImageSource startPart, ImageSource centerPart, TileMode tileMode, ImageSource endPart) {
     this.tileMode = tileMode;
     // A null source leaves its part null, and drawers skip null parts. Layouts size caps only
     // when both start and end are present.
     this.startPart = startPart != null ? new ImagePart(startPart) : null;
     this.centerPart = centerPart != null ? new ImagePart(centerPart) : null;
     this.endPart = endPart != null ? new ImagePart(endPart) : null;
  }

   /**
    * Builds an edge with no caps, so layouts give the center the edge's whole available span.
    */
   public FrameEdges(ImageSource centerPart, TileMode tileMode) {
     this.tileMode = tileMode;
     this.startPart = null;
     this.centerPart = centerPart != null ? new ImagePart(centerPart) : null;
     this.endPart = null;
  }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      TileMode currentMode = this.tileMode;
      dest.writeInt(currentMode == null ? -1 : currentMode.ordinal());
      dest.writeParcelable(this.startPart, flags);
      dest.writeParcelable(this.centerPart, flags);
      dest.writeParcelable(this.endPart, flags);
      dest.writeFloat(this.scale);
   }
}
