/*
 * Lets the user crop an image passed in as a Uri under the "data" extra, with the crop window
 * locked to a 167:288 ratio and rotation in 90-degree steps. Confirm returns the crop scaled to
 * 167×288 pixels as a Bitmap under the same "data" key with RESULT_OK. Cancel returns
 * RESULT_CANCELED. Both reply with the launching intent, so its other extras travel back to the
 * caller.
 */
package com.bradenia.android.ihome.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.bradenia.android.ihome.ui.sdk.R;
import com.edmodo.cropper.CropImageView;

public class CropActivity extends Activity {

	private CropImageView mImageView;
	private Button confirmBn;
	private Button rotateBn;
	private Button cancelBn;
	private final int ROTATE_NINETY_DEGREES = 90;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_layout);
		mImageView = (CropImageView) findViewById(R.id.cropimageview);
		confirmBn = (Button) findViewById(R.id.confirm_bn);
		rotateBn = (Button) findViewById(R.id.rotate_bn);
		cancelBn = (Button) findViewById(R.id.cancel_bn);

		// Sets fixed aspect ratio
		mImageView.setAspectRatio(167, 288);
		// Locks the crop window to the ratio set above, so the user can resize it but not change
		// its shape.
		mImageView.setFixedAspectRatio(true);

		final Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			// The caller must put the image Uri under "data"; the same key carries the cropped
			// Bitmap back.
			Uri uri = (Uri) extras.getParcelable("data");
			Bitmap photo = CommonMethod.decodeUriAsBitmap(this, uri);
			mImageView.setImageBitmap(photo);
		} else {
			// Without extras the view stays empty, but all three buttons are still wired.
			Toast.makeText(this, "intent.getExtras() is null !", Toast.LENGTH_SHORT)
					.show();
		}

		confirmBn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns the scaled cropped image to the caller
				Bitmap photo = Bitmap.createScaledBitmap(mImageView.getCroppedImage(), 167, 288, true);
				Bundle extras = new Bundle();
				extras.putParcelable("data", photo);
				// putExtras writes into the launch intent, so the Bitmap replaces the incoming Uri
				// under "data".
				intent.putExtras(extras);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		rotateBn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rotates the image by 90 degrees
				mImageView.rotateImage(ROTATE_NINETY_DEGREES);
			}
		});

		cancelBn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Replies with the unchanged launch intent, which still holds the original Uri.
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		});
	}

}
