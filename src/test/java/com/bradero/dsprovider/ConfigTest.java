package com.bradero.dsprovider;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

class ConfigTest {
    @Test
    void exactAndRegexMatchWholeAddressOnly() {
        Config.blockedExact = List.of("play.example");
        Config.blockedRegex = List.of(Pattern.compile("re.*"));
        assertFalse(Config.isServerBlocked("play.example.org"));
        assertFalse(Config.isServerBlocked("a.rex"));
        assertFalse(Config.isServerBlocked(null));
        assertFalse(Config.isIPBlocked(null));
    }
}
