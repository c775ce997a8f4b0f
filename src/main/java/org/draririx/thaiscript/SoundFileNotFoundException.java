/*
 * Checked exception for a sound file that cannot be found; its message ends with the given
 * filename.
 */
package org.draririx.thaiscript;

public class SoundFileNotFoundException extends Exception
{
	private static final long serialVersionUID = 3741629849899633331L;

	public SoundFileNotFoundException(String soundFilename)
	{
		super("Failed to find sound file " + soundFilename);
	}
}
