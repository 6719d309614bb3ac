import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * Reads the images of a named pack, "/name.bin": one image after another, each a big-endian int
 * length followed by that many bytes of PNG data, in the order the callers read them.
 */
public class ImageLoader {
    DataInputStream input;

    public void open(String name) throws IOException {
        InputStream is = GameCanvas.getResource(getClass(), "/" + name + ".bin");
        if (is == null) {
            throw new IOException("no pack " + name);
        }
        input = new DataInputStream(is);
    }

    public Image nextImage() throws IOException {
        byte[] png = new byte[input.readInt()];
        input.readFully(png);
        try {
            return Image.createImage(png, 0, png.length);
        } catch (IllegalArgumentException e) {
            throw new IOException(e.toString());
        }
    }
}
