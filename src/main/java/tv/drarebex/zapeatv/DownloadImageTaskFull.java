/*
 * Downloads a bitmap from the first URL passed to execute on a background thread, then sets it on
 * the ImageView given to the constructor back on the UI thread.
 */
package tv.drarebex.zapeatv;

import java.io.InputStream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * Descarga la imagen de la URL dada y la muestra en el ImageView.
 */
public class DownloadImageTaskFull extends AsyncTask<String, Void, Bitmap> {

	private ImageView bmImage;

	public DownloadImageTaskFull(ImageView bmImage) {
		this.bmImage = bmImage;
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		Bitmap imagen = null;
		try {
			InputStream in = new java.net.URL(urls[0]).openStream();
			imagen = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imagen;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		// A null result leaves the view with whatever image it already showed.
		if (result != null) {
			bmImage.setImageBitmap(result);
		}
	}
}
