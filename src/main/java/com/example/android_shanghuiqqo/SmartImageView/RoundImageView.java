package com.example.android_shanghuiqqo.SmartImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * 圆形头像: loads a web image off the main thread and draws it clipped to a circle.
 */
public class RoundImageView extends ImageView {
	private String url;
	private final Path circle = new Path();

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
	}

	public void setImageUrl(final String url) {
		this.url = url;
		setImageBitmap(null);
		final SmartImage image = new WebImage(url);
		new Thread() {
			public void run() {
				final Bitmap bitmap = image.getBitmap(getContext());
				post(new Runnable() {
					public void run() {
						// A recycled row may have been given another url meanwhile.
						if (bitmap != null && url.equals(RoundImageView.this.url)) {
							setImageBitmap(bitmap);
						}
					}
				});
			}
		}.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		circle.reset();
		circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.clipPath(circle);
		super.onDraw(canvas);
	}

	/**
	 * A SmartImage fetched from a web address; null when it can't be had.
	 */
	static class WebImage implements SmartImage {
		private final String url;

		WebImage(String url) {
			this.url = url;
		}

		@Override
		public Bitmap getBitmap(Context context) {
			try (InputStream in = new URL(url).openStream()) {
				return BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				return null;
			}
		}
	}
}
