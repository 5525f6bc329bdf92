/*
 * Checks that MyPdf, MyVideo, MyImage and MyTableRowImage each open the right viewer with the
 * right source, or produce the expected bitmap. Rendered PDF pages can't be seen on the JVM, so
 * the PDF checks count the renderer's logged failures on a stored file as proof that the viewer
 * received that file. The web case serves the bytes from a loopback HttpServer and compares the
 * downloaded copy byte for byte. Image and video checks read bitmaps, paths and URIs back through
 * Robolectric shadows.
 */
package com.meldazo.asmagravidanza;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.VideoView;

import com.meldazo.asmagravidanza.activities.login.MyLoginActivity;
import com.meldazo.asmagravidanza.activities.media.MyPdfActivity;
import com.meldazo.asmagravidanza.activities.media.MyVideoPlayerActivity;
import com.meldazo.asmagravidanza.activities.media.MyVideoStreamingPlayerActivity;
import com.meldazo.asmagravidanza.mycolor.utils.MyUtils;
import com.meldazo.asmagravidanza.mygui.MyTableRowImage;
import com.meldazo.asmagravidanza.mymedia.MyImage;
import com.meldazo.asmagravidanza.mymedia.MyPdf;
import com.meldazo.asmagravidanza.mymedia.MyVideo;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: the PDF, video and image viewers. */
public class MediaTest extends AppTest {

    /**
     * These bytes are written to storage and served over HTTP, and the downloaded copy must match
     * them exactly.
     */
    private static final byte[] PDF = "%PDF-1.4\n%%EOF\n".getBytes();

    /** What PDFView logs when the renderer fails on the stored file it was given. */
    private static int rendererErrors() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PDFView")) {
            // Counts only "load pdf error" entries whose stack trace passes through
            // FileSource.createDocument, so an error is counted only once the viewer has started
            // opening a stored file. Errors raised anywhere else are ignored.
            if (item.msg.equals("load pdf error") && java.util.Arrays.toString(item.throwable.getStackTrace()).contains("FileSource.createDocument")) count++;
        }
        return count;
    }

    @Test
    public void pdfFromStorageOrFromTheWebReachesTheViewer() throws Exception {
        MyLoginActivity app = openLogin();
        File stored = new File(app.getFilesDir(), "guida.pdf");
        Files.write(stored.toPath(), PDF);
        MyPdf local = new MyPdf();
        // With a local path set, showPdf hands the viewer the stored file directly.
        local.setFromLocalPath(stored.getPath());
        local.showPdf(app);
        next(app, MyPdfActivity.class);
        // the renderer's native library does not load on the JVM: the viewer reports that error
        waitUntil(() -> rendererErrors() == 1);

        // Port 0 lets the system pick a free port on loopback, and the URL below reads back the
        // chosen port.
        HttpServer web = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        web.createContext("/guida.pdf", exchange -> {
            // The declared length equals the bytes written, so the response ends exactly after the
            // body.
            exchange.sendResponseHeaders(200, PDF.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(PDF);
            }
        });
        web.start();
        String url = "http://127.0.0.1:" + web.getAddress().getPort() + "/guida.pdf";
        MyPdf remote = new MyPdf();
        remote.setFromWebUrl(url);
        remote.showPdf(app);
        next(app, MyPdfActivity.class);
        // The download is saved in the app's writing directory under the name fixFileName derives
        // from the URL; rebuilding that path here is how the test finds it.
        File downloaded = new File(MyUtils.getAvailableWritingDirectory("AsmaInGravidanza"), MyUtils.fixFileName(url));
        // A second counted error shows the viewer reached the downloaded file. Only after that is
        // the server stopped and the file compared.
        waitUntil(() -> rendererErrors() == 2);
        web.stop(0);
        assertArrayEquals(PDF, Files.readAllBytes(downloaded.toPath()));
    }

    @Test
    public void videosPlayFromAFileOrAStream() {
        MyLoginActivity app = openLogin();
        MyVideo video = new MyVideo();
        video.setFromLocalPath("/sdcard/video.mp4");
        video.showVideo(app);
        MyVideoPlayerActivity player = next(app, MyVideoPlayerActivity.class);
        // A local file reaches the VideoView as a path.
        assertEquals("/sdcard/video.mp4", shadowOf((VideoView) player.findViewById(R.id.VideoPlayerView)).getVideoPath());

        // Streaming uses the static entry point and a separate player, which receives the address
        // as a URI rather than a path.
        MyVideo.showVideoStreaming(app, "http://127.0.0.1/video.mp4");
        MyVideoStreamingPlayerActivity stream = next(app, MyVideoStreamingPlayerActivity.class);
        assertEquals("http://127.0.0.1/video.mp4", shadowOf((VideoView) stream.findViewById(R.id.VideoPlayerView)).getVideoURIString());
    }

    @Test
    public void thumbnailsScaleTheLongerSideDownToTheirSize() {
        MyImage large = new MyImage();
        large.setFromImage(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888));
        large.setThumbnailSize(200);
        // The longer side, 800, is scaled to the 200 limit: a factor of 0.25, so the height
        // becomes 600 × 0.25 = 150.
        assertEquals(200, large.getThumbnail().getWidth());
        assertEquals(150, large.getThumbnail().getHeight());

        MyImage small = new MyImage();
        small.setFromImage(Bitmap.createBitmap(150, 100, Bitmap.Config.ARGB_8888));
        small.setThumbnailSize(200);
        // A 150×100 image already fits within 200, so it keeps its size and is not scaled up.
        assertEquals(150, small.getThumbnail().getWidth());

        // a file that can't be read gives no image, with a size limit too (decoded as on Android)
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        MyImage missing = new MyImage();
        missing.setFromLocalPath("/no/such/image.png");
        missing.setMaxImageSize(200);
        assertNull(missing.getData());
    }

    @Test
    public void tappingARowImageOpensItInAPopup() {
        MyLoginActivity app = openLogin();
        Bitmap image = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        // Filling the bitmap with one known colour lets the popup's centre pixel be compared
        // against it.
        image.eraseColor(0xFF1A6FA3);
        MyTableRowImage row = new MyTableRowImage(app);
        row.setImage(image);
        assertTrue(row.getView().findViewById(R.id.my_row_image).performClick());

        // The popup is found through the application shadow as the latest popup shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        Bitmap shown = ((BitmapDrawable) ((ImageView) popup.getContentView()).getDrawable()).getBitmap();
        assertEquals(80, shown.getWidth());
        // The matching width and centre colour show that the popup displays the row's own bitmap
        // at its original size.
        assertEquals(0xFF1A6FA3, shown.getPixel(40, 30));
    }
}
