/*
 * Checks helper rules in utils directly, without opening screens: email validation, recursive
 * folder size, typed preference storage, the PIN rule for rated content and date validation. Each
 * test calls the utility with chosen inputs, including null, empty and wrongly formatted ones, and
 * asserts the return value.
 */
package com.lorvorio.comicvid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorvorio.comicvid.bean.AllUserBean;
import com.lorvorio.comicvid.bean.PreferredGenreResp;
import com.lorvorio.comicvid.utils.ContentUtils;
import com.lorvorio.comicvid.utils.EmailValidator;
import com.lorvorio.comicvid.utils.PrefsUtils;
import com.lorvorio.comicvid.utils.StorageUtils;
import com.lorvorio.comicvid.utils.TimeUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules in utils that sign-in, onboarding, parental control and profile rest on. */
public class UtilsRulesTest extends AppTestBase {

    @Test
    public void emailValidatorAcceptsAddressesAndRefusesTheRest() {
        // Dots, underscores, plus signs and hyphens pass in the local part, as do multi-part
        // domains; a missing @, a domain without a dot, a space and null or empty input are
        // refused.
        assertTrue(EmailValidator.isValidEmail("reader.one@gmail.com"));
        assertTrue(EmailValidator.isValidEmail("reader_2@mail.co.uk"));
        assertTrue(EmailValidator.isValidEmail("mary-jane+comics@studio.media"));
        assertFalse(EmailValidator.isValidEmail(null));
        assertFalse(EmailValidator.isValidEmail(""));
        assertFalse(EmailValidator.isValidEmail("reader.example.com"));
        assertFalse(EmailValidator.isValidEmail("reader@localhost"));
        assertFalse(EmailValidator.isValidEmail("two words@mail.com"));
    }

    @Test
    public void folderSizeSumsNestedFilesAndPlainFilesAddNothing() throws Exception {
        // A 300-byte file is written one folder down: the directory total counts it through the
        // subfolder, while the file passed directly gives 0 rather than its length.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sizes");
        File file = new File(dir, "inner/a.bin");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[300]);
        assertEquals(300, StorageUtils.getFolderSize(dir));
        assertEquals(0, StorageUtils.getFolderSize(file));
    }

    @Test
    public void prefsKeepTypedValuesAndObjects() {
        // An unset key returns the default passed in, for strings and booleans alike.
        assertEquals("", PrefsUtils.getValue("session_token", ""));
        assertEquals(false, PrefsUtils.getValue("in_download_page", false));
        // Strings, booleans and ints are each stored and read back under their own key.
        PrefsUtils.putValue("session_token", "tok-1");
        PrefsUtils.putValue("in_download_page", true);
        PrefsUtils.putValue("volume", 7);
        assertEquals("tok-1", PrefsUtils.getValue("session_token", ""));
        assertEquals(true, PrefsUtils.getValue("in_download_page", false));
        assertEquals(7, PrefsUtils.getValue("volume", 0));
        // A default of another type reads nothing.
        assertNull(PrefsUtils.getValue("volume", new Object()));

        // Objects use their own get and put pair; remove deletes the key, so getObject returns
        // null again.
        assertNull(PrefsUtils.getObject("preferred_genres"));
        PrefsUtils.putObject("preferred_genres", new PreferredGenreResp());
        assertTrue(PrefsUtils.getObject("preferred_genres") instanceof PreferredGenreResp);
        PrefsUtils.remove("preferred_genres");
        assertNull(PrefsUtils.getObject("preferred_genres"));
    }

    @Test
    public void pinIsAskedOnlyForAdultRatingsWithParentalControlOn() {
        // With no profile stored, even 18+ needs no PIN. With parental control on, 18+ and 21+
        // need one while 13+ and an empty rating do not. Once the profile is stored again with the
        // control off, 16+ needs none.
        assertEquals("no need verify pin", ContentUtils.checkPinRequirement("18+"));
        AllUserBean profile = new AllUserBean();
        profile.setParentalControl(true);
        PrefsUtils.putObject("profile", profile);
        assertEquals("need verify pin", ContentUtils.checkPinRequirement("18+"));
        assertEquals("need verify pin", ContentUtils.checkPinRequirement("21+"));
        assertEquals("no need verify pin", ContentUtils.checkPinRequirement("13+"));
        assertEquals("no need verify pin", ContentUtils.checkPinRequirement(""));
        profile.setParentalControl(false);
        PrefsUtils.putObject("profile", profile);
        assertEquals("no need verify pin", ContentUtils.checkPinRequirement("16+"));
    }

    @Test
    public void birthDatesMustBeRealCalendarDays() {
        // 29 February passes in 2000 and fails in 2001, so real calendar days are checked in
        // day/month/year form with slashes; a year-first string and null both return false.
        assertTrue(TimeUtils.isValidDate("29/02/2000"));
        assertFalse(TimeUtils.isValidDate("29/02/2001"));
        assertFalse(TimeUtils.isValidDate("2000-02-01"));
        assertFalse(TimeUtils.isValidDate(null));
    }
}
