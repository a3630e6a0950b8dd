/*
 * Checks how MediaType.fromUri sorts a Uri into IMAGE, VIDEO or UNKNOWN by reading the file behind
 * it. Each test writes a real file into a per-test temporary folder and passes its file Uri. The
 * video case also registers width and height with Robolectric's media retriever shadow, which has
 * no decoder of its own.
 */
package ly.img.android;

import static org.junit.Assert.assertEquals;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * The media type of a picked Uri decides whether the photo or the video editor opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaTypeTest {
    /**
     * A fresh folder for each test, deleted afterwards, so the same file name can be used in
     * different tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes the bytes to a new file in the folder and returns its file Uri; newFile throws if the
     * name is already taken in this test.
     */
    private Uri fileWith(String name, byte[] content) throws IOException {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void imageUriIsImage() throws IOException {
        File file = folder.newFile("photo.png");
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", file);

        assertEquals(MediaType.IMAGE, MediaType.fromUri(Uri.fromFile(file)));
    }

    @Test
    public void videoUriIsVideo() throws IOException {
        Uri video = fileWith("clip.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        // The shadow keys its metadata by data source, so the source is built from the same Uri
        // that fromUri later reads.
        DataSource dataSource = DataSource.toDataSource(RuntimeEnvironment.getApplication(), video);
        ShadowMediaMetadataRetriever.addMetadata(dataSource, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(dataSource, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");

        assertEquals(MediaType.VIDEO, MediaType.fromUri(video));
    }

    @Test
    public void unreadableUriIsUnknown() throws IOException {
        assertEquals(MediaType.UNKNOWN, MediaType.fromUri(fileWith("notes.txt", "no media".getBytes())));
        // Neither a text file nor a null Uri is expected to throw; both give UNKNOWN.
        assertEquals(MediaType.UNKNOWN, MediaType.fromUri(null));
    }
}
