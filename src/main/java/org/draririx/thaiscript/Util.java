package org.draririx.thaiscript;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.draririx.thaiscript.data.Symbol;

public class Util {

	// lazy init static members
	private static Typeface sIPATypeface, sThaiTypeface;

	private static final String TAG = Util.class.getSimpleName();

	
	public static Typeface getThaiTypeface(final Context context) {
		if (sThaiTypeface == null) {
			sThaiTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DroidSansThai.ttf");
		}
		return sThaiTypeface;
	}

    // set up custom font: IPA

	public static Typeface getIPATypeface(final Context context) {
		if (sIPATypeface == null) {
			sIPATypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans.ttf");
		}
		return sIPATypeface;
	}
	
    // retrieves the resource id of the sound file associated with a thai symbol
	// returns resource id of sound file
	// throws SoundFileNotFoundException if sound file not found
	public static int getSoundFileForSymbol(Symbol symbol)
	throws SoundFileNotFoundException {
		final String soundFilename = symbol.getFilename();
		Integer resId = 0;
		try {
			// The filename must equal a field name in R.raw. Any reflection failure, including an
			// empty name, becomes SoundFileNotFoundException.
			final Field idField = R.raw.class.getField(soundFilename);
			resId = (Integer) idField.get(null);
		} catch (final Exception e) {
			Log.e(TAG, "failed to obtain resource id for " + soundFilename, e);
			throw new SoundFileNotFoundException(soundFilename);
		}
    	return resId;
	}

	private static MediaPlayer createMediaPlayer(final Context ctx, final int resId) {
		final MediaPlayer mp = MediaPlayer.create(ctx, resId);
    	mp.setOnCompletionListener(new OnCompletionListener() {
    		@Override
			public void onCompletion(MediaPlayer mp) {
    			// Releases the player once playback ends, so it cannot be started again after
    			// that.
    			mp.release();
    		}
    	});
    	return mp;
	}

	public static void playSound(final Context ctx, final Symbol symbol) {
		// The silent mark has an empty filename, which has no sound resource.
		if (symbol == null || symbol.getSymbolStr().equals("อ์")) {
			// user is just reminding themselves of final sound
			// or tapped wrong button
			return;
		}

		int resId = 0;

		try {
		 resId = getSoundFileForSymbol(symbol);
		} catch (final SoundFileNotFoundException e) {
			final CharSequence errorMsg = ctx.getResources().getText(R.string.msgSoundProblem);
			handleFailure(ctx, errorMsg);
			// don't re-raise as no point, but there is nothing to play
			return;
		}

		final MediaPlayer mp = createMediaPlayer(ctx, resId);
    	mp.start();
    	
	}


	public static void handleFailure(final Context ctx, final CharSequence userErrorMsg) {
		final CharSequence errorString = ctx.getResources().getText(R.string.msgError);

    	final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);
    	alertDialogBuilder.setTitle(errorString)
    						 .setMessage(userErrorMsg)
    						 .show();
	}


	/**
	 * Returns a new list in random order and leaves the input untouched; empty input gives an
	 * empty list. Each item is drawn from those still left. For three items it picks one of 3,
	 * then one of 2, then takes the last, so every order is equally likely.
	 */
	public static List shuffleList(final List list) {
		final int listSize = list.size();

		final List sourceList = new ArrayList<Symbol>(listSize);
		sourceList.addAll(list);

		final Random random = new Random();

		final List shuffledList = new ArrayList<Symbol>(listSize);

		while (!sourceList.isEmpty()) {
			int itemIdx = 0;
			// With one item left the draw is skipped, since index 0 is the only choice.
			if (sourceList.size()>1) itemIdx = random.nextInt(sourceList.size());
			shuffledList.add(sourceList.remove(itemIdx));
		}

		return shuffledList;
	}

	// localised name of a consonant class ("high", "mid", "low"): string consonantType_<class>
	public static String getLocalisedConsonantType(final String consonantType, final Context ctx) {
		return getLocalisedString("consonantType_" + consonantType, consonantType, ctx);
	}

	// localised set name, word by word: "Consonants Mid 1" takes setName_Consonants and
	// setName_Mid; a word with no such string, like the set number, stays as it is
	public static String getLocalisedSetName(final String setName, final Context ctx) {
		final StringBuilder localisedName = new StringBuilder();
		for (final String word : setName.split(" ")) {
			if (localisedName.length() > 0) localisedName.append(' ');
			localisedName.append(getLocalisedString("setName_" + word, word, ctx));
		}
		return localisedName.toString();
	}

	private static String getLocalisedString(final String resName, final String word, final Context ctx) {
		final int resId = ctx.getResources().getIdentifier(resName, "string", ctx.getPackageName());
		return resId == 0 ? word : ctx.getString(resId);
	}

}
