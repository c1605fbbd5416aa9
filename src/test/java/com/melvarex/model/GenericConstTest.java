/*
 * Tests GenericConst's public constants by reflection and by using them. The valuesNamed helper
 * gathers field values by name pattern, and each test checks the rule for one group: unique
 * fragment tags, the package prefix on intent actions, store period codes, date patterns against
 * sample strings, and the rounding of the golden ratio. Tests share no state, and date formats are
 * pinned to UTC so results don't depend on the machine's time zone.
 */
package com.melvarex.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import org.junit.jupiter.api.Test;

/**
 * Checks the rules that GenericConst's comments set for each group of constants.
 */
class GenericConstTest {

    /** The application package that prefixes custom intent actions and categories. */
    private static final String APP_PACKAGE = "com.melvarex.lofficielducycle.";

    /** Values of the public fields whose names match the regular expression. */
    private static List<Object> valuesNamed(String regex) throws IllegalAccessException {
        List<Object> values = new ArrayList<>();
        // get(null) can only read static fields, so this relies on every public field being
        // static, which everyPublicFieldIsAConstant checks.
        for (Field field : GenericConst.class.getFields()) {
            // matches needs the whole name to fit the pattern, not just part of it.
            if (field.getName().matches(regex)) {
                values.add(field.get(null));
            }
        }
        // An empty group fails here, so a renamed group can't let a loop-based test pass with
        // nothing checked.
        assertFalse(values.isEmpty(), "no field matches " + regex);
        return values;
    }

    private static SimpleDateFormat utc(String pattern, Locale locale) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
        // Without UTC, formatted lengths and parsed dates without an offset would shift by the
        // machine's default offset.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    @Test
    void everyPublicFieldIsAConstant() {
        Set<Class<?>> constantTypes = Set.of(String.class, int.class, double.class);
        for (Field field : GenericConst.class.getFields()) {
            int modifiers = field.getModifiers();
            assertTrue(Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers), field.getName());
            // A primitive field's type is int.class rather than Integer.class, so only String, int
            // and double pass.
            assertTrue(constantTypes.contains(field.getType()), field.getName());
        }
    }

    @Test
    void apiAddressKeepsTheSlashBeforeItsPath() {
        assertTrue(GenericConst.FETCH_APPLICATION_DATA_URL.endsWith("/api55/fetchApplicationData"),
                GenericConst.FETCH_APPLICATION_DATA_URL);
    }

    @Test
    void actionPrefixIsCutBySubstringEight() {
        assertEquals(8, GenericConst.ACTION_PREFIX.length());
        String link = GenericConst.ACTION_PREFIX + GenericConst.ACTION_MCI_SEARCH;
        // AppLinks cuts links with substring(8), so the prefix must stay eight characters long for
        // the cut to leave exactly the action.
        assertEquals(GenericConst.ACTION_MCI_SEARCH, link.substring(8));
    }

    @Test
    void fragmentTagsAreUnique() throws IllegalAccessException {
        List<Object> tags = valuesNamed(".*_TAG|FULLSCREEN_FRAGMENT_TITLE");
        // The HashSet drops duplicates, so the two sizes differ if two tags share a value.
        assertEquals(tags.size(), new HashSet<>(tags).size(), tags.toString());
    }

    @Test
    void intentActionsAndCategoriesCarryTheApplicationPackage() throws IllegalAccessException {
        // ACTION_PREFIX and ACTION_MCI_SEARCH fall outside this pattern, so they need not start
        // with the package.
        for (Object value : valuesNamed("CATEGORY_.*|ACTION_(READ|.*_DOWNLOAD|AUDIO_.*|PLAY_NEW_AUDIO)")) {
            assertTrue(((String) value).startsWith(APP_PACKAGE), (String) value);
        }
    }

    @Test
    void storeCodesAreAUnitLetterAndACount() throws IllegalAccessException {
        for (Object code : valuesNamed("PERIODICITY_.*")) {
            // A code is one lowercase letter and a count with no leading zero: "d7" passes, "d0"
            // and "d07" fail.
            assertTrue(((String) code).matches("[a-z][1-9][0-9]*"), (String) code);
        }
        assertEquals("d7", GenericConst.PERIODICITY_ONE_WEEK);
        assertNotEquals(GenericConst.PURCHASE_TYPE_IN_APP, GenericConst.PURCHASE_TYPE_SUBSCRIPTION);
    }

    @Test
    void datePatternsFormatAndParse() throws Exception {
        // 3,725,000 ms is 1 h 2 min 5 s. The minutes pattern drops the hour (02:05), and the hours
        // pattern keeps it (01:02:05).
        Date length = new Date(3725_000L);
        assertEquals("02:05", utc(GenericConst.TIME_FORMAT_IN_MINUTES, Locale.ROOT).format(length));
        assertEquals("01:02:05", utc(GenericConst.TIME_FORMAT_IN_HOURS, Locale.ROOT).format(length));
        // The English locale is needed for the day and month names.
        assertEquals(Instant.parse("2026-12-18T10:15:30Z"), utc(GenericConst.RSS_DATE_FORMAT_1, Locale.ENGLISH)
                .parse("Fri, 18 Dec 2026 10:15:30 +0000").toInstant());
        // Both offsets must be read: 12:15 at +02:00 and 05:15 at -05:00 are each 10:15 UTC.
        assertEquals(Instant.parse("2026-12-18T10:15:30Z"), utc(GenericConst.RSS_DATE_FORMAT_2, Locale.ROOT)
                .parse("2026-12-18T12:15:30+02:00").toInstant());
        assertEquals(Instant.parse("2026-12-18T10:15:30Z"), utc(GenericConst.RSS_DATE_FORMAT_2, Locale.ROOT)
                .parse("2026-12-18T05:15:30-05:00").toInstant());
        assertEquals(Instant.parse("2026-12-18T00:00:00Z"), utc(GenericConst.SOURCE_DATE_FORMAT, Locale.ROOT)
                .parse("2026-12-18").toInstant());
    }

    @Test
    void goldenRatioIsRoundedToTenDecimals() {
        // (1+√5)/2 is about 1.61803398874989, which rounds to 1.6180339887.
        assertEquals(Math.round((1 + Math.sqrt(5)) / 2 * 1e10) / 1e10, GenericConst.GOLDEN_RATIO);
        // 1000 / 1.6180339887 is about 618.03, which rounds to 618.
        assertEquals(618, Math.round(1000 / GenericConst.GOLDEN_RATIO));
    }
}
