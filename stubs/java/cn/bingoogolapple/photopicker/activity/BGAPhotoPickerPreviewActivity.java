package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Stand-in for the BGA photo picker's preview (see BGAPhotoPickerActivity): shows the photo at
 * the current position, a tap moves to the next one, and leaving returns the selected photos.
 */
public class BGAPhotoPickerPreviewActivity extends Activity {
    private static final String EXTRA_PREVIEW_PHOTOS = "EXTRA_PREVIEW_PHOTOS";
    private static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    private static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";

    private int position;

    public static class IntentBuilder {
        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, BGAPhotoPickerPreviewActivity.class);
        }

        public IntentBuilder previewPhotos(ArrayList<String> photos) {
            intent.putStringArrayListExtra(EXTRA_PREVIEW_PHOTOS, photos);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> photos) {
            intent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, photos);
            return this;
        }

        /**
         * This preview changes no selection, so the limit and the origin are not needed.
         */
        public IntentBuilder maxChooseCount(int count) {
            return this;
        }

        public IntentBuilder currentPosition(int position) {
            intent.putExtra(EXTRA_CURRENT_POSITION, position);
            return this;
        }

        public IntentBuilder isFromTakePhoto(boolean fromTakePhoto) {
            return this;
        }

        public Intent build() {
            return intent;
        }
    }

    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        return intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> photos = getIntent().getStringArrayListExtra(EXTRA_PREVIEW_PHOTOS);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED_PHOTOS,
                new ArrayList<>(getIntent().getStringArrayListExtra(EXTRA_SELECTED_PHOTOS))));
        position = getIntent().getIntExtra(EXTRA_CURRENT_POSITION, 0);
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(BitmapFactory.decodeFile(photos.get(position)));
        // The real preview pages by swiping and stops at the last photo; here each tap advances
        // and wraps from the last photo back to the first.
        imageView.setOnClickListener(v -> {
            position = (position + 1) % photos.size();
            imageView.setImageBitmap(BitmapFactory.decodeFile(photos.get(position)));
        });
        setContentView(imageView);
    }
}
