/*
 * Connects the activity's options menu to the emulator: it inflates R.menu.menu and turns each
 * chosen item into a virtual key sent through the activity's input handler, a dialog shown by the
 * activity, or a value written directly to the Emulator. Returning true marks an item handled,
 * while unknown IDs fall through to false so default menu handling still runs.
 */
package com.dranonor.mame4droid.helpers;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.dranonor.mame4droid.Emulator;
import com.dranonor.mame4droid.MAME4droid;
import com.dranonor.mame4droid.R;

public class MenuHelper {
	protected MAME4droid mm = null;
	
	
	public MenuHelper(MAME4droid value) {
		mm = value;
	}


	public boolean createOptionsMenu(Menu menu) {
	    MenuInflater inflater = mm.getMenuInflater();
	    inflater.inflate(R.menu.menu, menu);
		return true;
	}


	public boolean optionsItemSelected(MenuItem item) {
		
		final int itemId = item.getItemId();
		switch(itemId) {
		case R.id.vkey_A:
			mm.getInputHandler().handleVirtualKey(4096);
			return true;
		case R.id.vkey_B:
			mm.getInputHandler().handleVirtualKey(8192);
			return true;
		case R.id.vkey_X:
			mm.getInputHandler().handleVirtualKey(16384);
			return true;
		case R.id.vkey_Y:
			mm.getInputHandler().handleVirtualKey(32768);
			return true;
		case R.id.vkey_SELECT:
			mm.getInputHandler().handleVirtualKey(512);
			return true;
		case R.id.vkey_MENU:
			mm.getInputHandler().handleVirtualKey(256);
			return true;
		case R.id.menu_options_option: 
			mm.showDialog(5);
			return true;
		case R.id.menu_quit_game_option:
			// Quitting acts only inside MAME: outside the in-game menu it opens dialog 4, and
			// inside it writes 1 and then 0 to Emulator value 2, with a 100 ms pause between them
			// on the calling thread.
			if (Emulator.isInMAME()) {
				if (!Emulator.isInMenu()) {
					mm.showDialog(4); 
				} else {
					// simulate a key press followed by its release
					Emulator.setValue(2, 1);
					try {Thread.sleep(100);} catch (InterruptedException e) {}
					Emulator.setValue(2, 0);
				}
			}
			return true;
		case R.id.menu_quit_option:
			mm.showRecommendDialog();
			return true;
		default:
			break;
		}
	    return false;
	}


	public boolean prepareOptionsMenu(Menu menu) {
		return true;
	}
}
