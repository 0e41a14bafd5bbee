/*
 * Does all its work in the constructor: it reads the whole stream into memory, decodes the bytes
 * with ImageDecoder, sets the result as the image and starts it when it is animated. The view is
 * ready as soon as it is built.
 */
package com.telvazo.eightbitfree.views;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Shows the animated GIF read from a stream, its frames one after the other. A stream that cannot
 * be read or decoded leaves the view empty.
 */
public class GifDecoderView extends ImageView {

    public GifDecoderView(Context context, InputStream stream) {
        super(context);
        try {
            // ImageDecoder is given one complete buffer, so the stream is first drained into a
            // byte array in chunks of 4096 bytes.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // read returns -1 only at the end of the stream. It may fill less than the buffer, so
            // only the count it reports is copied.
            while ((read = stream.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            // The view closes the stream itself, so the caller must not use it again.
            stream.close();
            Drawable gif = ImageDecoder.decodeDrawable(
                    ImageDecoder.createSource(ByteBuffer.wrap(bytes.toByteArray())));
            setImageDrawable(gif);
            // A GIF with a single frame decodes to a still drawable, which is shown without being
            // started.
            if (gif instanceof AnimatedImageDrawable) {
                ((AnimatedImageDrawable) gif).start();
            }
        } catch (IOException e) {
        }
    }
}
