package ly.img.android.pesdk.backend.model.state.manager;

/**
 * The base class of all Imgly states without own events.
 */
public class ImglyState extends StateModel<Enum<?>> {

  public ImglyState() {
    // A null event class means this state declares no own event enum.
    super((Class) null);
  }
}
