package org.draririx.thaiscript;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Starts the app as its manifest does, and records the sounds it plays. */
class TestApp {

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** The launcher activity that the manifest names, created and shown. */
	static ActivityController<? extends Activity> launch() throws Exception {
		final Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		@SuppressWarnings("unchecked")
		final Class<? extends Activity> launcher =
				(Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(launcher, intent).setup();
	}

	static TabActivity startLauncher() throws Exception {
		return (TabActivity) launch().get();
	}

	/** The activity of the launcher's tab at that index. */
	static Activity openTab(int index) throws Exception {
		final TabActivity main = startLauncher();
		main.getTabHost().setCurrentTab(index);
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/** Every media player created from now on; played() names the sounds started. */
	static final class Sounds {
		private final List<ShadowMediaPlayer> mPlayers = new ArrayList<ShadowMediaPlayer>();

		Sounds() {
			ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
			ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayers.add(shadow));
		}

		List<String> played() throws Exception {
			final List<String> names = new ArrayList<String>();
			for (ShadowMediaPlayer player : mPlayers) {
				if (player.getState() != ShadowMediaPlayer.State.STARTED) continue;
				for (Field sound : R.raw.class.getFields()) {
					final String uri = "android.resource://" + context().getPackageName() + "/" + sound.getInt(null);
					if (DataSource.toDataSource(uri).equals(player.getDataSource())) names.add(sound.getName());
				}
			}
			return names;
		}
	}
}
