/*
 * Gathers static helpers for density conversion, bitmap scaling and decoding, keyboard hiding,
 * Content-Range parsing and Base64 handling of files. The two image loaders look first in
 * FileStorage under the image URL. On a hit they decode, scale and show the bitmap at once; on a
 * miss they enqueue an ApiRequester whose callback later shows and caches the image. The number
 * parsers return 0 and the file and decode helpers return null when parsing or reading fails.
 */
package cn.gov.renrerio.nc.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.IBinder;
import android.os.PowerManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.model.ApiRequester;
import cn.gov.renrerio.nc.database.FileStorage;
import codec.ByteStringEncoder;
import codec.Base64Decoder;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class ImageUtils {

	static PowerManager powerManager = null;
    static PowerManager.WakeLock wakeLock = null;
	
    public static float getDefaultTextSize(Context context) {
    	// Returns 14 scaled pixels, so the size follows the user's font scale; at scaledDensity
    	// 2.0 this is 28f.
    	return 14f * context.getResources().getDisplayMetrics().scaledDensity;
    }
    
    public static int dpToPx(Context context, float dp) {
    	
    	float scale = context.getResources().getDisplayMetrics().density;
    	// Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
    	// + 0.5 = 5.
    	int pixelValue = (int) (dp * scale + 0.5f);
    	
    	return pixelValue;
    }
    
	public static Bitmap scaleBitmap(Bitmap bitmap, int imageWidth) {
		
		Bitmap scaledImage = null;
		
		if (bitmap != null) {
			// The height keeps the aspect ratio: a 400x300 bitmap scaled to width 200 gets height
			// 150. The method returns null when the bitmap is null.
			int imageHeight = (int) (((float)imageWidth / (float)bitmap.getWidth()) * (float)bitmap.getHeight());
			if (bitmap != null) {
		    	final int width = bitmap.getWidth();
		    	final int height = bitmap.getHeight();
		    	Matrix matrix = new Matrix(); 
		    	float scaleWidth = ((float) imageWidth) / width;
		    	float scaleHeight = ((float) imageHeight) / height;
				matrix.postScale(scaleWidth, scaleHeight);
				scaledImage = Bitmap.createBitmap(
					bitmap,
					0, 0, width, height,
					matrix, true
				);
		    }
		}
		
		return scaledImage;
	}
    
	public static Bitmap decodeBitmap(byte[] imageBytes) {
		Bitmap decodeByteArray = null;
		// An empty array yields null without decoding, but the array itself must not be null.
		if (imageBytes.length != 0) decodeByteArray = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
		return decodeByteArray;
	}
	
	public static String getDefaultLimitText() {
		return String.valueOf(25);
	}

    public static void hideKeyboard(EditText editText) {
    	Context context = editText.getContext();
    	String inputMethodService = Context.INPUT_METHOD_SERVICE;
    	InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(inputMethodService);
    	// Asks to hide the soft keyboard only when an input method is active, using the editor's
    	// application window token.
    	if (inputMethodManager.isActive()) {
    		IBinder applicationWindowToken = editText.getApplicationWindowToken();
        	int flags = 0;
        	inputMethodManager.hideSoftInputFromWindow(applicationWindowToken, flags);
    	}
    }
    
    /**
     * Shows a cached image scaled to the screen width minus 50, or else requests it.
     * ViewImageCallback then scales the image the same way and saves it under imageUrl, so the
     * next call finds it in the cache.
     */
    public static void loadImage(
		ImageView imageView,
		String imageUrl,
		String requestUrl,
		String requestData)
	{
		
		FileStorage fileStorage = FileStorage.getInstance();
		byte[] imageBytes = fileStorage.readFile(imageUrl);
		if (imageBytes != null) {
		
			Bitmap result = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
			int imageWidth = NcApplication.getInstance().getDataManager().getScreenWidth() - 50;
			Bitmap scaledImage = scaleBitmap(result, imageWidth);
			// Clears the background and tags the view with the URL so the view records which image
			// it shows.
			imageView.setBackgroundDrawable(null);
			imageView.setImageBitmap(scaledImage);
			imageView.setTag(imageUrl);
			
		} else {
			new ApiRequester(
				NcApplication.getInstance(),
				new ViewImageCallback(imageView, imageUrl)
			).enqueueUpload(requestUrl, requestData);
		}	
	}
    
    /**
     * Works like loadImage but with a width chosen by the caller. ScaledImageCallback reuses that
     * width when the request finishes.
     */
    public static void loadScaledImage(
		ImageView imageView,
		String imageUrl,
		String requestUrl,
		String requestData,
		int imageWidth)
	{
		
		FileStorage fileStorage = FileStorage.getInstance();
		byte[] imageBytes = fileStorage.readFile(imageUrl);
		if (imageBytes != null) {
			Bitmap result = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
			Bitmap scaledImage = scaleBitmap(result, imageWidth);
			imageView.setBackgroundDrawable(null);
			imageView.setImageBitmap(scaledImage);
			imageView.setTag(imageUrl);
			
		} else {
			new ApiRequester(
				NcApplication.getInstance(),
				new ScaledImageCallback(
					imageWidth,
					imageView,
					imageUrl
				)
			).enqueueUpload(requestUrl, requestData);
		}	
	}
    
	public static byte[] bitmapToPngBytes(Bitmap bitmap) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG,
			100,
			output
		);
		return output.toByteArray();
	}
	
    /**
     * Returns {start, end, total}. For "bytes 0-499/1234" the prefix is cut to leave "0-499/1234",
     * the dash gives start 0 and leaves "499/1234", and the slash gives end 499 and total 1234. A
     * null or empty value, or any part that fails to parse, leaves its slot at 0.
     */
    public static int[] parseContentRange(String value) {
        int[] parsedValues = new int[3];
        if (value != null && value.length() > 0) {
            if (value.indexOf("bytes") != -1)
                value = value.substring("bytes".length(), value.length()).trim();
            int indexOfDash = value.indexOf("-");
            if (indexOfDash != -1) {
                try {
                    parsedValues[0] = Integer.parseInt(value.substring(0, indexOfDash).trim());
                    if (indexOfDash + 1 < value.length()) {
                        value = value.substring(indexOfDash + 1, value.length()).trim();
                    }
                } catch (NumberFormatException numberformatexception) {
                    numberformatexception.printStackTrace();
                    parsedValues[0] = 0;
                }
            }
            int indexOfSlash = value.indexOf("/");
            // End and total are read only when a slash is present with at least one character
            // after it.
            if (indexOfSlash != -1 && indexOfSlash + 1 < value.length()) {
                try {
                    parsedValues[1] = Integer.parseInt(value.substring(0, indexOfSlash).trim());
                } catch (NumberFormatException numberformatexception1) {
                    numberformatexception1.printStackTrace();
                    parsedValues[1] = 0;
                }
                try {
                    parsedValues[2] = Integer.parseInt(value.substring(indexOfSlash + 1));
                } catch (NumberFormatException numberformatexception2) {
                    numberformatexception2.printStackTrace();
                    parsedValues[2] = 0;
                }
            }
        }
        return parsedValues;
    }
    
    public static int pxToDp(Context context, float pixelValue) {
    	
    	float scale = context.getResources().getDisplayMetrics().density;
    	// Rounds to the nearest dp: 5 px at density 1.5 gives 3.33 + 0.5, which truncates to 3.
    	int dpValue = (int) ((pixelValue / scale) + 0.5f);
    			
    	return dpValue;
    }

    /**
     * Returns 0 for null, empty or non-numeric text, so a parsed 0 and a failure look the same.
     */
    public static int parseIntSafe(String parseIntString) {
        int initialized = 0;
        try {
            initialized = Integer.parseInt(parseIntString);
        } catch (NumberFormatException numberformatexception) {
        } 
        return initialized;
    }
    
    public static String readFileEncoded(String absolutePath) {
    	String encodedFile = null;
    	InputStream is = null;
    	try {
			is = new FileInputStream(absolutePath);
			ByteStringEncoder encoder = new ByteStringEncoder();
	        // The buffer is sized from available() and filled by a single read call before
	        // encoding. The method returns null if the file is missing, reading fails or memory
	        // runs out.
	        byte[] data  = new byte[is.available()];
	        is.read(data);
	        is.close();
	        encodedFile = encoder.encode(data);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.getMessage();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
    	return encodedFile;
    }
    
    public static byte[] decodeBase64(String encodedBytesString) {
    	byte[] decodedBytes = null;
    	Base64Decoder base64Decoder = new Base64Decoder();
		try {
			// Returns null when decoding throws an IOException or runs out of memory.
			decodedBytes = base64Decoder.decode(encodedBytesString);
		} catch (IOException e) {
			e.getMessage();
		} catch (OutOfMemoryError e) {
			e.getMessage();
		}
    	return decodedBytes;
    }
    
}
