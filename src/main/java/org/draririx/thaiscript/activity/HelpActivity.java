/*
 * Hands WebActivity the help file's string resource id through getWebFileId.
 */
package org.draririx.thaiscript.activity;

import org.draririx.thaiscript.R;

public class HelpActivity extends WebActivity {

    protected final int FILENAME_ID = R.string.helpFile;

    @Override
    protected int getWebFileId() {
        return R.string.helpFile;
    }

}
