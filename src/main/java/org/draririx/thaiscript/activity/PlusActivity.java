/*
 * Hands WebActivity the plus file's string resource id through getWebFileId.
 */
package org.draririx.thaiscript.activity;

import org.draririx.thaiscript.R;

public class PlusActivity extends WebActivity {

    protected final int FILENAME_ID = R.string.plusFile;

    @Override
    protected int getWebFileId() {
        return R.string.plusFile;
    }

}
