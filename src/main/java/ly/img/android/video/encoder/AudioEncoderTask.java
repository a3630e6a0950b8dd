/*
 * Marker interface, empty here, that AudioEncoder implements.
 */
package ly.img.android.video.encoder;

public interface AudioEncoderTask {
}
