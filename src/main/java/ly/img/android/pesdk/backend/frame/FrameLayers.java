/*
 * Bundles a frame's layout mode with its four edges and carries them across parcels, so drawers
 * can pick a layout and read each edge's parts. The public constructor swaps any null argument for
 * a default (HorizontalInside, or an empty FrameEdges), so instances built that way hold no null
 * fields; the parcel path can still yield null ones. Parcel order is mode ordinal, top, left,
 * bottom, right.
 */
package ly.img.android.pesdk.backend.frame;

import android.os.Parcel;
import android.os.Parcelable;

public class FrameLayers implements Parcelable {
  public static final Parcelable.Creator<FrameLayers> CREATOR = new Parcelable.Creator<FrameLayers>() {
    @Override
    public FrameLayers createFromParcel(Parcel parcel) {
       return new FrameLayers(parcel);
    }

    @Override
    public FrameLayers[] newArray(int size) {
       return new FrameLayers[size];
    }
  };

  FrameMode mode;
  FrameEdges top;
  FrameEdges left;
  FrameEdges bottom;
  FrameEdges right;

  protected FrameLayers(Parcel in) {
     int modeOrdinal = in.readInt();
     // A value of -1 encodes a null mode, matching writeToParcel.
     this.mode = modeOrdinal == -1 ? null : FrameMode.values()[modeOrdinal];
     this.top = (FrameEdges)in.readParcelable(FrameEdges.class.getClassLoader());
     this.left = (FrameEdges)in.readParcelable(FrameEdges.class.getClassLoader());
     this.bottom = (FrameEdges)in.readParcelable(FrameEdges.class.getClassLoader());
     this.right = (FrameEdges)in.readParcelable(FrameEdges.class.getClassLoader());
  }

  /**
   * The argument order is top, left, right, bottom, which differs from the parcel order.
   */
  public FrameLayers(FrameMode mode, FrameEdges top, FrameEdges left, FrameEdges right, FrameEdges bottom) {

     if(mode == null) {
        mode = FrameMode.HorizontalInside;
     }

     this.mode = mode;
     if(top == null) {
       top = new FrameEdges();
     }

     this.top = top;
     if(left == null) {
        left = new FrameEdges();
     }

     this.left = left;
     if(bottom == null) {
        bottom = new FrameEdges();
     }

     this.bottom = bottom;
     if(right == null) {
       right = new FrameEdges();
     }

     this.right = right;
  }

  @Override
  public int describeContents() {
     return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
     FrameMode currentMode = this.mode;
     dest.writeInt(currentMode == null ? -1 : currentMode.ordinal());
     dest.writeParcelable(this.top, flags);
     dest.writeParcelable(this.left, flags);
     dest.writeParcelable(this.bottom, flags);
     dest.writeParcelable(this.right, flags);
  }
}
