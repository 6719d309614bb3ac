import com.alcatelonetouchx.CanvasPlus;
import com.nokia.mid.ui.DirectUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends CanvasPlus implements Runnable, GameConstants {
    public Image[] images;

    String[] labels;

    int angle;

    int[][] stats;

    int[][] appearances;

    private Image cachedImage;

    int tick;


    private static byte[] data;

    private static String[] ENCODED_STRINGS;

    private int fps;

    private long frameBudget;

    private byte cipherMarker = 2;
    private final byte[] cipherState = new byte[256];
    private int bufferPosition;
    private int bufferLimit;
    private int readIndex;
    private int sha1;
    private int checksum;
    private int resumeCode;
    private int cachedValue;
    private long byteCount;
    private int blockLength;
    private byte[] blockBuffer;
    private int[] chunkOffsets;

    private static long checkBase;

    private static int chunkFlag;

    private static MIDlet midlet;

    private static long checkValue11 = -126577053;
    private static int checkValue16 = -126577053;
    private static long checkValue19 = 456141970;

    public GameCanvas(MIDlet midlet, int mode) {
        fps = 64;
        frameBudget = 2048L;
        // checkBase is reset before loadImages, so the isValid offsets start from zero.
        checkBase = 0L;
        GameCanvas.midlet = midlet;

        loadImages();
        setFullScreenMode(true);
        Display.getDisplay(GameCanvas.midlet).setCurrent(this);

    }

    // Starts the canvas thread
    public void start2() {
        new Thread(this).start();
    }

    protected void drawOutlinedString(Graphics g, String text, int x, int y, int anchor, int outlineColor,
            int bodyColor) {
        g.setColor(outlineColor);
        g.drawString(text, x - 1, y, anchor);
        g.drawString(text, x, y - 1, anchor);
        g.drawString(text, x, y + 1, anchor);
        g.drawString(text, x + 1, y, anchor);
        g.setColor(bodyColor);
        g.drawString(text, x, y, anchor);
    }

    public void drawOutlinedChar(Graphics g, char ch, int x, int y, int anchor, int mode, int color) {

        // With tick % 255 written as t, the mask is t * 0x10100D. At t = 0 the mask is 0, so the
        // text is drawn black whatever color is passed in.
        int bodyColor = color & tick % 255 * 1048575 + tick % 255 * 4095 + tick % 255 * 15;
        g.setColor(bodyColor);
        g.drawString("" + ch, x - 1, y, anchor);
        g.drawString("" + ch, x + 1, y, anchor);
        g.drawString("" + ch, x, y + 1, anchor);
        g.drawString("" + ch, x, y - 1, anchor);
        g.drawString("" + ch, x, y, anchor);

    }

    /**
     * 0 selects large, 1 selects medium, and any other value, including a negative one, selects
     * small.
     */
    public void setFontSize(Graphics g, int size) {

        if (size == 0) {
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE));
        } else if (size == 1) {
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
        } else {
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        }
    }

    public void drawShadowString(Graphics g, String text, int x, int y, int anchor, int shadowColor, int bodyColor) {
        int dy = 0;

        // Draw a solid block of shadow pixels in each direction around the text
        // (creates a filled outline effect)

        g.setColor(shadowColor);
        g.drawString(text, x - 1, y - 1 - dy, anchor);
        g.drawString(text, x, y - 1 - dy, anchor);
        g.drawString(text, x + 1, y - 1 - dy, anchor);
        g.drawString(text, x - 1, y + 1 - dy, anchor);
        g.drawString(text, x, y + 1 - dy, anchor);
        g.drawString(text, x + 1, y + 1 - dy, anchor);
        g.drawString(text, x - 1, y - dy, anchor);
        g.drawString(text, x + 1, y - dy, anchor);

        // Then a bottom-left drop shadow
        g.drawString(text, x - 2, y + 2 - dy, anchor);
        g.drawString(text, x - 2, y + 1, anchor);
        g.drawString(text, x - 2, y + 1, anchor);
        g.drawString(text, x - 1, y + 2, anchor);
        g.drawString(text, x, y + 2, anchor);

        // Draw the main text on top in the foreground color
        g.setColor(bodyColor);
        g.drawString(text, x, y - dy, anchor);

    }

    public void drawDirectImage(Graphics g, Image img, int x, int y, int anchor, int flags) {
        DirectUtils.getDirectGraphics(g).drawImage(img, x, y, anchor, flags);
    }

    /**
     * Example: wrapIncrement(0, 3, 2) returns 3, and wrapIncrement(0, 3, 3) returns 0.
     */
    public int wrapIncrement(int wrapFrom, int wrapTo, int wrapPred) {
        if (wrapPred < wrapTo)
            wrapPred++;
        else
            wrapPred = wrapFrom;
        return wrapPred;
    }

    byte buffer[];

    /**
     * Works only on indexed-colour PNGs, where byte 25 is the IHDR colour type and 3 means
     * palette. It finds the PLTE chunk, swaps any palette entry matching colorKeySet[j] for
     * recolorSet[j], and rewrites the chunk CRC.
     */
    public Image createRecoloredImage(byte data[], int dataStart, int dataEnd, int colorKeySet[], int recolorSet[]) {
        buffer = new byte[dataEnd];
        int chunkStartIndex = 0;
        int bytesRead = readBytes(data, dataStart, dataEnd);
        bytesRead--;

        if (buffer[25] != 3) {
            return null;
        }

        for (int i = 25; i < buffer.length; i++)
            if (buffer[i] == (byte) 80 && buffer[i + 1] == (byte) 76 && buffer[i + 2] == (byte) 84
                    && buffer[i + 3] == (byte) 69) {
                chunkStartIndex = i;
                break;
            }

        // The chunk's length is taken from its low length byte plus the 4-byte type, because the
        // CRC covers the type and the data. Example: a 16-colour palette has 48 bytes, so
        // chunkData is 52.
        byte chunkData[] = new byte[4 + buffer[chunkStartIndex - 1]];

        for (int i = 0; i < chunkData.length; i++)
            chunkData[i] = buffer[chunkStartIndex + i];

        for (int i = chunkStartIndex + 4; i < chunkStartIndex + chunkData.length; i += 3) {
            for (int j = 0; j < colorKeySet.length; j++)
                if (buffer[i] == colorComponent(colorKeySet[j], 0) && buffer[i + 1] == colorComponent(colorKeySet[j], 1)
                        && buffer[i + 2] == colorComponent(colorKeySet[j], 2)) {
                    int m = i - chunkStartIndex;
                    chunkData[m] = colorComponent(recolorSet[j], 0);
                    buffer[chunkStartIndex + m] = colorComponent(recolorSet[j], 0);
                    chunkData[m + 1] = colorComponent(recolorSet[j], 1);
                    buffer[chunkStartIndex + m + 1] = colorComponent(recolorSet[j], 1);
                    chunkData[m + 2] = colorComponent(recolorSet[j], 2);
                    buffer[chunkStartIndex + m + 2] = colorComponent(recolorSet[j], 2);

                    // Stops at the first matching key, so duplicate keys after it are ignored.
                    j = colorKeySet.length + 1;
                }

        }

        // The CRC is stored big-endian right after the chunk data.
        int crcStart = chunkStartIndex + chunkData.length;
        long crcVal = crc32(chunkData, chunkData.length);
        long mask1 = (crcVal & 0xff000000L) >> 24;
        buffer[crcStart] = (byte) mask1;
        long mask2 = (crcVal & 0xff0000L) >> 16;
        buffer[crcStart + 1] = (byte) mask2;
        long mask3 = (crcVal & 0xff00L) >> 8;
        buffer[crcStart + 2] = (byte) mask3;
        long mask4 = crcVal & 0xffL;
        buffer[crcStart + 3] = (byte) mask4;

        return Image.createImage(buffer, 0, bytesRead + 1);
    }

    public int readBytes(byte data[], int off, int len) {
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(data, off, len);
            int ret = bais.read(buffer);
            bais.close();
            return ret;
        } catch (Exception _ex) {
            return -1;
        }
    }

    /**
     * Component 0 is red, 1 is green and 2 is blue. Example: 0x12AB34 with component 1 gives
     * (byte)0xAB, which is -85. Any other component gives 0.
     */
    public byte colorComponent(int rgb, int component) {
        byte result = 0;
        switch (component) {
        case 0: // '\0'
            int mask = 0xff0000;
            result = (byte) ((rgb & mask) >> 16);
            break;

        case 1: // '\001'
            int mask2 = 65280;
            result = (byte) ((rgb & mask2) >> 8);
            break;

        case 2: // '\002'
            int mask3 = 255;
            result = (byte) (rgb & mask3);
            break;
        }
        return result;
    }

    int crcReady;

    long crcTable[];

    /**
     * Standard CRC-32: start with all ones, use the reflected polynomial, and invert at the end.
     * The table is built lazily on first use.
     */
    public long crc32(byte data[], int datalen) {
        long crc = 4294967295L;
        crc = updateCrc(crc, data, datalen);
        return crc ^ 4294967295L;
    }

    public void initCrcTable() {
        for (int idx = 0; idx < 256; idx++) {
            long crc = idx;
            for (int bit = 0; bit < 8; bit++)
                if ((crc & 1L) != 0L) {
                    long poly = 0xedb88320L;
                    crc = poly ^ crc >> 1;
                } else {
                    crc >>= 1;
                }

            crcTable[idx] = crc;
        }

        crcReady = 1;
    }

    public long updateCrc(long crc, byte data[], int datalen) {
        long newCrc = crc;

        if (crcReady == 0)
            initCrcTable();

        for (int byteIdx = 0; byteIdx < datalen; byteIdx++) {
            int mask = 255;
            // Only the low 8 bits index the table, so sign-extending the byte does no harm.
            int tableIdx = (int) (newCrc ^ (long) data[byteIdx]) & mask;
            newCrc = crcTable[tableIdx] ^ newCrc >> 8;
        }

        return newCrc;
    }

    String[] names;

    int[][] clothesOwned;

    String extraData;

    /**
     * Writes up to three entries as name|stats|appearances|clothes, ending each with ';'. An empty
     * slot writes only ';'. Everything goes into record 1 of "dance1".
     */
    public void saveStats() {
        String toSave = "";

        for (int i = 0; i < 3; i++) {
            if (!names[i].equals("")) {
                System.out.println(i + names[i]);
                toSave = toSave + names[i];
                for (int j = 0; j < stats[i].length; j++) {
                    toSave = toSave + "|" + stats[i][j];
                }

                for (int j = 0; j < appearances[i].length; j++) {
                    toSave = toSave + "|" + appearances[i][j];
                }

                for (int j = 0; j < clothesOwned[i].length; j++) {
                    toSave = toSave + "|" + clothesOwned[i][j];
                }
            }
            toSave = toSave + ";";
        }

        if (extraData != "") {
            toSave = toSave + extraData + ";";
        }

        try {
            System.out.println(toSave);
            saveRecord(toSave.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    public void saveRecord(byte[] data)
    {
        try {
            RecordStore rs = RecordStore.openRecordStore("dance1", true);
            if (rs.getNumRecords() <= 0) {
                rs.addRecord(data, 0, data.length);
            } else {
                rs.setRecord(1, data, 0, data.length);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadStats() {
        try {

            RecordStore rs = RecordStore.openRecordStore("dance1", true);

            // Nothing saved yet
            int numRecords = rs.getNumRecords();
            if (numRecords == 0) {
                return;
            }

            byte[] data = rs.getRecord(1);
            rs.closeRecordStore();

            if (data.length <= 0) {
                return;
            }

            // Entries are separated by ';', their fields by '|'
            String[] partsOfLoaded = new String[19];

            for (int j = 0; j < 19; j++) {
                partsOfLoaded[j] = "";
            }

            int field = 0;
            int p = 0;
            String loadedString = new String(data, "UTF-8");
            System.out.println(loadedString);
            char[] loadedStringChar = loadedString.toCharArray();
            for (int i = 0; i < loadedStringChar.length; i++) {
                if (loadedStringChar[i] == ';') {

                    // An entry whose first field is longer than 4 characters is read as extra
                    // data, so only names of at most 4 characters come back as slots.
                    if (partsOfLoaded[0].length() > 4) {
                        extraData += partsOfLoaded[0];
                        continue;
                    }

                    // Empty slots do not advance p, so later entries move down into lower slots on
                    // load.
                    if (partsOfLoaded[0].equals(""))
                        continue;

                    // Fixed layout: field 0 is the name, 1-4 are stats, 5-11 are appearances and
                    // 12-18 are clothes. A bad number throws and stops the load.
                    names[p] = partsOfLoaded[0];
                    for (int j = 0; j < stats[p].length; j++) {
                        stats[p][j] = Integer.parseInt(partsOfLoaded[1 + j]);
                    }
                    for (int j = 0; j < appearances[p].length; j++) {
                        appearances[p][j] = Integer.parseInt(partsOfLoaded[5 + j]);
                    }

                    for (int j = 0; j < clothesOwned[p].length; j++) {
                        clothesOwned[p][j] = Integer.parseInt(partsOfLoaded[12 + j]);
                    }

                    p++;
                    field = 0;

                    for (int k = 0; k < 19; k++) {
                        partsOfLoaded[k] = "";
                    }

                } else if (loadedStringChar[i] == '|') {
                    // Fields past 18 all run together in the last field.
                    if (field < 18)
                        field++;
                } else {
                    partsOfLoaded[field] += loadedStringChar[i];
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** RC4 key schedule. */
    private void initCipher(byte[] key) {
        for (int i = 0; i < 256; i++) {
            cipherState[i] = (byte) i;
        }
        int j = 0;
        for (int i = 0; i < 256; i++) {
            j = j + cipherState[i] + key[i % key.length] & 0xff;
            byte tmp = cipherState[i];
            cipherState[i] = cipherState[j];
            cipherState[j] = tmp;
        }
        bufferPosition = 0;
        bufferLimit = 0;
    }

    /** String hashing method. */
    private static final int hashString(String text) {
        byte[] bytes = text.getBytes();
        int hash = 147;
        try {
            int len = bytes.length;
            while (len > 0) {
                len--;
                hash = hash * 147 ^ bytes[len];
            }
            return hash;
        } catch (Exception e) {
            return hash;
        }
    }

    /** Current time in milliseconds. Returns 0 if not enabled. */
    public static long currentTime() {
        // Returns 0 until enable() has raised chunkFlag.
        if (chunkFlag < 1) {
            return 0;
        }
        return System.currentTimeMillis();
    }

    /** Resource loader. Returns null if not enabled. */
    public static InputStream getResource(Class cls, String path) {
        if (chunkFlag < 1) {
            return null;
        }
        if (cls != null) {
            return cls.getResourceAsStream(path);
        }
        // With no class given, the String class loader is used, so the path is made absolute.
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        return "".getClass().getResourceAsStream(path);
    }

    /** XOR-based string decoder using increasing character indices. */
    private String decodeString(String encoded) {
        char[] chars = new char[encoded.length()];
        encoded.getChars(0, encoded.length(), chars, 0);
        int idx = 0;
        for (int i = 0; i < chars.length; i++) {
            // Subtraction binds tighter than XOR, so each char becomes (c - 1) ^ position.
            chars[i] = (char) (chars[i] - 1 ^ idx++);
        }
        return new String(chars);
    }

    /** RC4-style stream cipher. */
    private void cipherBlock(byte[] src, int srcOff, byte[] dst, int dstOff, int len) {
        int i = bufferPosition;
        int j = bufferLimit;
        for (int n = 0; n < len; n++) {
            i = i + 1 & 0xff;
            j = j + cipherState[i] & 0xff;
            byte tmp = cipherState[i];
            cipherState[i] = cipherState[j];
            cipherState[j] = tmp;
            dst[dstOff + n] = (byte) (src[srcOff + n] ^ cipherState[cipherState[i] + cipherState[j] & 0xff]);
        }
        bufferPosition = i;
        bufferLimit = j;
    }

    /** SHA-1 initialization. */
    private final void initSha1() {
        readIndex = 1732584193;
        sha1 = -271733879;
        checksum = -1732584194;
        resumeCode = 271733878;
        cachedValue = 0;
        byteCount = 0L;
        blockLength = 0;
        cachedValue = -1009589776;
        blockBuffer = new byte[64];
        chunkOffsets = new int[80];
    }

    private static void writeInt(byte[] bytes, int off, int val) {
        bytes[off] = (byte) (val >>> 24);
        bytes[off + 1] = (byte) (val >>> 16);
        bytes[off + 2] = (byte) (val >>> 8);
        bytes[off + 3] = (byte) val;
    }

    /** SHA-1 block processing. */
    private void processSha1Block(byte[] block, int offset) {
        int[] w = chunkOffsets;
        int t = 0;
        int o = offset;
        while (t < 16) {
            w[t] = block[o] << 24 | (block[o + 1] & 0xff) << 16 | (block[o + 2] & 0xff) << 8 | block[o + 3] & 0xff;
            t++;
            o += 4;
        }
        for (int i = 16; i < 80; i++) {
            int wi = w[i - 3] ^ w[i - 8] ^ w[i - 14] ^ w[i - 16];
            w[i] = wi << 1 | wi >>> 31;
        }
        int a = readIndex;
        int b = sha1;
        int c = checksum;
        int d = resumeCode;
        int e = cachedValue;
        int i;
        for (i = 0; i < 20; i++) {
            int tmp = (a << 5 | a >>> 27) + (b & c | ~b & d) + e + w[i] + 1518500249;
            e = d;
            d = c;
            c = b << 30 | b >>> 2;
            b = a;
            a = tmp;
        }
        for (; i < 40; i++) {
            int tmp = (a << 5 | a >>> 27) + (b ^ c ^ d) + e + w[i] + 1859775393;
            e = d;
            d = c;
            c = b << 30 | b >>> 2;
            b = a;
            a = tmp;
        }
        for (; i < 60; i++) {
            int tmp = (a << 5 | a >>> 27) + (b & c | b & d | c & d) + e + w[i] - 1894007588;
            e = d;
            d = c;
            c = b << 30 | b >>> 2;
            b = a;
            a = tmp;
        }
        for (; i < 80; i++) {
            int tmp = (a << 5 | a >>> 27) + (b ^ c ^ d) + e + w[i] - 899497514;
            e = d;
            d = c;
            c = b << 30 | b >>> 2;
            b = a;
            a = tmp;
        }
        readIndex += a;
        sha1 += b;
        checksum += c;
        resumeCode += d;
        cachedValue += e;
        byteCount += 512L;
    }

    /** SHA-1 finalization. */
    private final void finishSha1(byte[] out, int off) {
        byte[] buf = blockBuffer;
        if (buf != null) {
            int pos = blockLength;
            // The length is captured before padding, because processSha1Block adds 512 to
            // byteCount for every block it processes.
            long bits = byteCount + (pos << 3);
            buf[pos++] = (byte) -128;
            if (pos > 56) {
                while (pos < 64) {
                    buf[pos++] = (byte) 0;
                }
                processSha1Block(buf, 0);
                pos = 0;
            }
            while (pos < 56) {
                buf[pos++] = (byte) 0;
            }
            writeInt(buf, 56, (int) (bits >> 32));
            writeInt(buf, 60, (int) bits);
            processSha1Block(buf, 0);
            // The buffers are released, so a second call only rewrites the digest. updateSha1 must
            // not be called again until initSha1 has run.
            blockBuffer = null;
            chunkOffsets = null;
        }
        writeInt(out, off, readIndex);
        writeInt(out, off + 4, sha1);
        writeInt(out, off + 8, checksum);
        writeInt(out, off + 12, resumeCode);
        writeInt(out, off + 16, cachedValue);
    }

    /** SHA-1 digest finalization. Returns 20-byte hash. */
    private final byte[] digestSha1() {
        byte[] result = new byte[20];
        finishSha1(result, 0);
        return result;
    }

    /** SHA-1 incremental update. */
    private final void updateSha1(byte[] data, int offset, int length) {
        if (blockLength > 0) {
            int remaining = 64 - blockLength;
            if (length >= remaining) {
                System.arraycopy(data, offset, blockBuffer, blockLength, remaining);
                processSha1Block(blockBuffer, 0);
                blockLength = 0;
                offset += remaining;
                length -= remaining;
            }
        }
        while (length >= 64) {
            processSha1Block(data, offset);
            offset += 64;
            length -= 64;
        }
        System.arraycopy(data, offset, blockBuffer, blockLength, length);
        blockLength += length;
    }

    public static Displayable getCurrentDisplayable() {
        if(Display.getDisplay(midlet).getCurrent() != null)
        {
            if(chunkFlag < 1) {
                return null;
            }
    
            return Display.getDisplay(midlet).getCurrent();
        }
        return null;
    }

    private void enable() {
        chunkFlag++;
    }


    /** Reconstruct a 4-byte big-endian int from 4 unsigned bytes in a byte array. */
    private static int readInt(byte[] data, int off) {
        int b0 = data[off] & 0xff;
        int b1 = data[off + 1] & 0xff;
        int b2 = data[off + 2] & 0xff;
        int b3 = data[off + 3] & 0xff;
        return b0 << 24 | b1 << 16 | b2 << 8 | b3;
    }

    /**
     * Unwraps a blob laid out as [marker:1][key salt:7][RC4 ciphertext]. Any bad length, marker,
     * digest or magic throws IllegalArgumentException. The minimum of 36 bytes is the 8-byte outer
     * header, the 8-byte inner header and the 20-byte digest.
     */
    private byte[] decryptResource(byte[] localBlob, byte[] remoteBlob) {
        // Header validation (all failures throw IllegalArgumentException)
        int totalLen = remoteBlob.length;
        if (totalLen < 36 || remoteBlob[0] != cipherMarker) {
            throw new IllegalArgumentException();
        }

        // Derive session key and initialize streaming cipher
        initSha1();
        // The session key is SHA-1 over blob bytes 1..7 followed by all of localBlob, so changing
        // either part changes the whole keystream.
        updateSha1(remoteBlob, 1, 7);
        updateSha1(localBlob, 0, localBlob.length);
        initCipher(digestSha1()); // key = 20 bytes

        // Decrypt: skip byte[0] marker and byte[1..7] metadata
        int cipherLen = totalLen - 8;
        byte[] decrypted = new byte[cipherLen];
        cipherBlock(remoteBlob, 8, decrypted, 0, cipherLen);

        // Verify the SHA-1 digest over the 8-byte header and the decrypted payload; the last 20 bytes hold the digest
        initSha1();
        updateSha1(remoteBlob, 0, 8);
        // Example: a 1000-byte blob gives cipherLen 992 and payloadLen 972, so 964 data bytes are
        // copied after the 8-byte inner header.
        int payloadLen = cipherLen - 20;
        updateSha1(decrypted, 0, payloadLen);
        byte[] computedHmac = digestSha1();
        for (int i = 0; i < 20; i++) {
            if (computedHmac[i] != decrypted[payloadLen + i]) {
                throw new IllegalArgumentException();
            }
        }

        // Parse payload: [original_length:4 big-endian][magic:4 big-endian][original_data][digest:20]
        int originalLength = readInt(decrypted, 0);
        int magic = readInt(decrypted, 4);
        // The result is sized from the stored length but filled with payloadLen - 8 bytes. A
        // smaller stored length makes the copy throw, and a larger one leaves zero bytes at the
        // end.
        byte[] result = new byte[originalLength];
        if (magic == -1) {
            int headerSize = 8;
            System.arraycopy(decrypted, headerSize, result, 0, payloadLen - headerSize);
            return result;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Decrypt the protected resource data. Returns null on failure.
     */
    private byte[] loadResource() {
        // localBlob is 16 bytes built from two decoded strings. Each must yield at least 8 bytes
        // in the platform encoding, or the copy throws and null is returned.
        try {
            byte[] localBlob = new byte[16];
            byte[] partA = decodeString("d4;g5a5e").getBytes();
            System.arraycopy(partA, 0, localBlob, 0, 8);
            byte[] partB = decodeString("fe76>=@8").getBytes();
            System.arraycopy(partB, 0, localBlob, 8, 8);
            byte[] fileData = decryptResource(localBlob, this.data);
            return fileData;
        } catch (Exception ex) {
            return null;
        }
    }

    private void loadImages() {
        try {
            // The static data must already hold the encrypted blob before construction. It is
            // replaced by the plaintext here and cleared once the image is built.
            this.data = loadResource();
            int pos = 0;
            // The first plaintext bytes are read as big-endian ints and stored as decimal strings,
            // four bytes per entry. Entries 11, 16 and 19 are hashed by the isValid methods.
            for (int i = 0; i < ENCODED_STRINGS.length; i++) {
                ENCODED_STRINGS[i] = "" + (((this.data[(pos + 0)] & 0xff) << 24) | ((this.data[(pos + 0 + 1)] & 0xff) << 16) | ((this.data[(pos + 0 + 2)] & 0xff) << 8) | (this.data[(pos + 0 + 3)] & 0xff));
                pos += 4;
            }
            // The image follows the first 80 bytes
            int offset = 80;
            // Any failure here, including a null result from loadResource, ends the MIDlet.
            this.cachedImage = Image.createImage(this.data, offset, this.data.length - offset);
            this.data = null;
            if (this.cachedImage == null) {
                midlet.notifyDestroyed();
            }
        } catch (Exception _ex) {
            this.data = null;
            midlet.notifyDestroyed();
        }
    }

    private static final void DrawEffect(Graphics g, String destString, int x, int y) {
        g.setColor(0);
        // Anchor 20 is TOP | LEFT.
        g.drawString(destString, x, y - 1, 20);
        g.drawString(destString, x - 1, y, 20);
        g.drawString(destString, x + 1, y, 20);
        g.drawString(destString, x, y + 1, 20);
        g.setColor(0xffffff);
        g.drawString(destString, x, y, 20);
    }

    public void startMidlet() throws Exception {
        // The MIDlet must be a Midlet, or the cast throws. Stage one always runs before stage two.
        Midlet sk = (Midlet) midlet;
        sk.startStageOne();
        sk.startStageTwo();
    }

    private void hook() {
    }

    /**
     * ENCODED_STRINGS must be filled first. The result is true when the adjusted hash differs from
     * the stored value.
     */
    public static boolean isValid16() {
        return checkValue16 != hashString(ENCODED_STRINGS[16]) - checkBase;
    }

    public static boolean isValid19() {
        return checkValue19 != hashString(ENCODED_STRINGS[19]) - checkBase;
    }

    public static boolean isValid11() {
        return checkValue11 != hashString(ENCODED_STRINGS[11]) - checkBase;
    }
}
