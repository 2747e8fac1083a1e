package com.galvera.Galvera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageButton;

import java.io.InputStream;
import java.net.URL;

/**
 * An image button whose normal state shows the image at an address.
 */
public class GalveraImageButton extends ImageButton
{

  public GalveraImageButton(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  /** Loads the image off the main thread; the button keeps its image when the address fails. */
  public void setNormalStateUrl(final String url)
  {
    // Null or empty leaves the current image and starts no thread.
    if (url == null || url.isEmpty())
    {
      return;
    }
    // Each call starts its own thread. With two calls in flight, the image of whichever finishes
    // last stays.
    new Thread(new Runnable() {
      @Override
      public void run()
      {
        try (InputStream in = new URL(url).openStream())
        {
          final Bitmap bitmap = BitmapFactory.decodeStream(in);
          // decodeStream gives null for data it cannot decode; the image then stays as it was.
          if (bitmap != null)
          {
            // post runs the change on the main thread, where views may be touched.
            post(new Runnable() {
              @Override
              public void run()
              {
                setImageBitmap(bitmap);
              }
            });
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }).start();
  }
}
