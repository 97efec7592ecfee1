/*
 * Builds a Forge config spec with a server_blocking section of four string lists and a messages
 * section holding a title and a message. Each config event copies those values into public static
 * fields: exact and contains entries lowercased, regex entries compiled case-insensitively, IP
 * entries kept as written. The event then resolves every exact-match host through DNS into a
 * concurrent set, which also grows when the mixins call resolveAndBlockIP. isServerBlocked tests a
 * hostname against the name rules, and isIPBlocked tests an address against that set and the
 * configured prefixes. The static blocks and field initializers run in source order, and the spec
 * depends on that order.
 */
package com.bradero.dsprovider;

import com.mojang.logging.LogUtils;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = dsprovider.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    static {
        // Opens the section before the four list fields below are initialized, so their keys land
        // under server_blocking.
        BUILDER.push("server_blocking");
    }

    /**
     * An empty list is allowed, the default supplier gives an empty list, and the validator
     * accepts only String elements.
     */
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> BLOCKED_EXACT = BUILDER
            .comment("Exact match - server address must exactly equal the value",
                     "Example: [\"play.example.com\", \"mc.blocked.net\"]")
            .defineListAllowEmpty(List.of("exactMatch"), ArrayList::new,
                                  obj -> obj instanceof String);

    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> BLOCKED_CONTAINS = BUILDER
            .comment("Contains match - server address contains any phrase in the list",
                     "Example: [\"badserver\", \"blocked\"]")
            .defineListAllowEmpty(List.of("containsMatch"), ArrayList::new,
                                  obj -> obj instanceof String);

    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> BLOCKED_REGEX = BUILDER
            .comment("Regex match - use regular expressions to match server address",
                     "Example: [\".*\\\\.example\\\\.com$\", \"^bad.*\\\\.net$\"]")
            .defineListAllowEmpty(List.of("regexMatch"), ArrayList::new,
                                  obj -> obj instanceof String);

    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> BLOCKED_IPS = BUILDER
            .comment("IP address blocking - supports full IP or IP prefix matching",
                     "Example: [\"192.168.1.1\", \"10.0.\", \"172.16\"]")
            .defineListAllowEmpty(List.of("blockedIPs"), ArrayList::new,
                                  obj -> obj instanceof String);

    /**
     * These two are assigned in the next static block because they must be defined after the
     * blocking section is popped.
     */
    private static final ForgeConfigSpec.ConfigValue<String> CUSTOM_TITLE;
    private static final ForgeConfigSpec.ConfigValue<String> CUSTOM_MESSAGE;

    static {
        BUILDER.pop();

        BUILDER.push("messages");
        CUSTOM_TITLE = BUILDER.comment("Custom window title, leave empty to use default")
                             .define("title", "");

        // The default is non-empty, so the language-file fallback in the connect screen applies
        // only once a user clears this value.
        CUSTOM_MESSAGE = BUILDER.comment("Custom display message, leave empty to use default from language file")
                               .define("message", "This server provider has been banned by the author");
        BUILDER.pop();
    }

    /**
     * Any define or push made after this point would not be part of the built spec.
     */
    static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * onLoad replaces these lists rather than filling them, so a reader holds either the old list
     * or the new one.
     */
    public static List<String> blockedExact = new ArrayList<>();
    public static List<String> blockedContains = new ArrayList<>();
    public static List<Pattern> blockedRegex = new ArrayList<>();
    public static List<String> blockedIPs = new ArrayList<>();
    public static String customTitle = "";
    public static String customMessage = "";

    // IPs resolved from blocked domains while the game is running
    private static final Set<String> runtimeBlockedIPs = ConcurrentHashMap.newKeySet();

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        blockedExact = new ArrayList<>();
        for (Object obj : BLOCKED_EXACT.get()) {
            if (obj instanceof String) {
                // Entries are lowercased because isServerBlocked compares them against a
                // lowercased address.
                blockedExact.add(((String) obj).toLowerCase());
            }
        }

        blockedContains = new ArrayList<>();
        for (Object obj : BLOCKED_CONTAINS.get()) {
            if (obj instanceof String) {
                blockedContains.add(((String) obj).toLowerCase());
            }
        }

        blockedRegex = new ArrayList<>();
        for (Object obj : BLOCKED_REGEX.get()) {
            if (obj instanceof String) {
                try {
                    // Patterns are later run with matches() against the lowercased address, so
                    // each one must cover the whole address, not just a part of it.
                    blockedRegex.add(Pattern.compile((String) obj, Pattern.CASE_INSENSITIVE));
                } catch (PatternSyntaxException e) {
                    // A bad pattern is only logged, and the remaining patterns still load.
                    LOGGER.warn("Invalid regex pattern: {}", obj);
                }
            }
        }

        blockedIPs = new ArrayList<>();
        for (Object obj : BLOCKED_IPS.get()) {
            if (obj instanceof String) {
                // IP entries are not lowercased because they are compared as literal prefixes in
                // isIPBlocked.
                blockedIPs.add((String) obj);
            }
        }

        customTitle = CUSTOM_TITLE.get();
        customMessage = CUSTOM_MESSAGE.get();

        // The DNS lookups run synchronously inside the config event.
        autoResolveBlockedDomains();
    }

    private static void autoResolveBlockedDomains() {
        // Clearing drops addresses of hosts no longer listed, and also drops any addresses the
        // mixins added since the last load.
        runtimeBlockedIPs.clear();
        LOGGER.info("Starting auto-resolve of blocked domains...");

        // Only exact entries are resolved, since contains and regex entries are fragments or
        // patterns, not hostnames.
        for (String domain : blockedExact) {
            resolveAndBlockIP(domain);
        }

        LOGGER.info("Auto-resolved {} IPs from blocked domains", runtimeBlockedIPs.size());
    }

    public static String getTitle() {
        return customTitle;
    }

    public static String getMessage() {
        return customMessage;
    }

    /**
     * Checks exact, then contains, then regex, and returns on the first hit. Example:
     * "Play.Bad.net" becomes "play.bad.net", which a contains entry "bad" matches.
     */
    public static boolean isServerBlocked(String address) {
        if (address == null) return false;
        String lowerAddress = address.toLowerCase();

        if (blockedExact != null) {
            for (String exact : blockedExact) {
                if (lowerAddress.equals(exact)) {
                    return true;
                }
            }
        }

        if (blockedContains != null) {
            for (String contains : blockedContains) {
                if (lowerAddress.contains(contains)) {
                    return true;
                }
            }
        }

        if (blockedRegex != null) {
            for (Pattern pattern : blockedRegex) {
                if (pattern.matcher(lowerAddress).matches()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * getAllByName can block on DNS. Any exception, including an unknown host, is logged at debug
     * and ignored, and an address already in the set is not logged again.
     */
    public static void resolveAndBlockIP(String domain) {
        if (domain == null || domain.isEmpty()) return;

        try {
            InetAddress[] addresses = InetAddress.getAllByName(domain);
            for (InetAddress addr : addresses) {
                String ip = addr.getHostAddress();
                if (!runtimeBlockedIPs.contains(ip)) {
                    runtimeBlockedIPs.add(ip);
                    LOGGER.info("Auto-blocked IP {} resolved from {}", ip, domain);
                }
            }
        } catch (Exception e) {
            LOGGER.debug("Failed to resolve hostname: {}", domain);
        }
    }

    /**
     * The exact lookup in the runtime set runs first, then the configured prefixes are tried.
     */
    public static boolean isIPBlocked(String ip) {
        if (ip == null) return false;

        if (runtimeBlockedIPs.contains(ip)) {
            return true;
        }

        if (blockedIPs != null) {
            for (String blockedIP : blockedIPs) {
                if (ip.matches(Pattern.quote(blockedIP) + "\\b.*")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Counts only the resolved addresses, not the configured prefixes.
     */
    public static int getBlockedIPCount() {
        return runtimeBlockedIPs.size();
    }
}
