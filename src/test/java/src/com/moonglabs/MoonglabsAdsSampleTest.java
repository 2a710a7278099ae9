/*
 * Starts the ad sample MIDlet without a window and fires its commands directly. Each Get new ads
 * fills the form from the next served ad, in the order image then text-only, and Exit ends the
 * MIDlet.
 */
package src.com.moonglabs;

import static MelnoVio.ApplicationMidletTest.await;
import static MelnoVio.ApplicationMidletTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.AdsManager;

// The ad sample in MicroEmulator without a window.
public class MoonglabsAdsSampleTest {
	@Test
	public void getNewAdsFillsFormFromServedAd() throws Exception {
		Headless.main(new String[] { "--appclassloader", "system", "--rms", "memory", "src.com.moonglabs.MoonglabsAdsTest" });
		MoonglabsAdsTest sample = (MoonglabsAdsTest) MIDletBridge.getCurrentMIDlet();
		// Before any request, the form holds a single item.
		await(() -> sample.form.size() == 1);
		Command getNewAds = (Command) field(sample, "getNewAdsCommand");

		// an image ad, then a text-only ad
		sample.commandAction(getNewAds, sample.form);
		// An image ad fills three items: the image, the status text and its size line.
		await(() -> sample.form.size() == 3);
		assertTrue(sample.form.get(0) instanceof ImageItem);
		assertEquals(AdsManager.statusText, ((StringItem) sample.form.get(1)).getText());
		assertEquals("image size 320", ((StringItem) sample.form.get(2)).getText());
		// The served ad's click URL is kept for opening later.
		assertTrue(((String) field(sample, "adUrl")).startsWith("http://localhost/"));
		sample.commandAction(getNewAds, sample.form);
		// A text-only ad has no image or size line, only its text and the status.
		await(() -> sample.form.size() == 2);
		assertEquals("Test ad 2", ((StringItem) sample.form.get(0)).getText());
		assertEquals(AdsManager.statusText, ((StringItem) sample.form.get(1)).getText());

		// exit ends the MIDlet, not the whole VM
		sample.commandAction((Command) field(sample, "exitCommand"), sample.form);
		// The bridge no longer returns the sample, yet this test thread is still running.
		assertNotSame(sample, MIDletBridge.getCurrentMIDlet());
	}
}
