/*
 * Translates display text using a map from source text to translations. Exact keys are looked up
 * case-insensitively. Keys with {digits} placeholders become regex templates whose captures are
 * substituted into the translation. The constructor prepares the lowercased map and the ordered
 * template list. translate then tries the exact map, the per-instance cache and the templates in
 * that order, and stores each template outcome in the cache.
 */
package text.template;

import app.util.AppUtils;

import kotlin.sequences.SequencesKt;

import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.MatchResult;
import kotlin.ranges.IntRange;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TemplateCompiler {
	public static final LinkedHashMap<String, TemplateCompiler> compiledCache;
	public static final AppUtils sharedHelper;

	static {
		sharedHelper = new AppUtils();
		compiledCache = new LinkedHashMap<>();
	}

	public final ArrayList<Template> templates;
	public final Map<String, String> source;

	public final StringLruCache cache;

	/**
	 * Keys are lowercased with Locale.ROOT, so source keys that differ only in case collapse to
	 * one entry, and the later one in iteration order wins.
	 */
	public final LinkedHashMap<String, String> lowercaseArgs;

	// Turns every key containing {n} placeholders into a case-insensitive regex whose
	// capture groups stand for the placeholders, listed by number in the template's slots.
	public TemplateCompiler(Map args) {
		source = args;
		LinkedHashMap lowercased = new LinkedHashMap(MapsKt.mapCapacity(args.size()));
		for (Map.Entry entry : (Set<Map.Entry>) args.entrySet()) {
			String key = (String) entry.getKey();
			Locale locale = Locale.ROOT;
			Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
			String lowerKey = key.toLowerCase(locale);
			Intrinsics.checkNotNullExpressionValue(lowerKey, "toLowerCase(...)");
			lowercased.put(lowerKey, entry.getValue());
		}
		this.lowercaseArgs = lowercased;
		LinkedHashMap filtered = new LinkedHashMap();
		for (Map.Entry<String, String> entry : source.entrySet()) {
			String key = entry.getKey();
			Pattern compile = Pattern.compile("\\{\\d+\\}");
			Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
			Intrinsics.checkNotNullParameter(key, "input");
			// Keys with a placeholder stay in lowercaseArgs too, so text equal to a key such as
			// "Frame {1} of {2}" returns that key's raw translation.
			if (compile.matcher(key).find()) {
				filtered.put(entry.getKey(), entry.getValue());
			}
		}
		// Longest key first, counted without its {digits} placeholders, so the most specific template
		// is tried first.
		Iterable sortedEntries = CollectionsKt.sortedWith((Iterable) filtered.entrySet(), (a, b) -> Integer.compare(((String) ((Map.Entry) b).getKey()).replaceAll("\\{\\d+\\}", "").length(), ((String) ((Map.Entry) a).getKey()).replaceAll("\\{\\d+\\}", "").length()));
		// For example, "Frame {1} of {2}" counts 10 characters and "{1} of {2}" counts 4, so the
		// former is tried first.
		ArrayList<Template> compiledTemplates = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedEntries, 10));
		for (Map.Entry entry : (Iterable<Map.Entry>) sortedEntries) {
			String key = (String) entry.getKey();
			String valStr = (String) entry.getValue();
			Regex regex = new Regex("\\{(\\d+)\\}");
			Intrinsics.checkNotNullParameter(key, "input");
			if (key.length() < 0) {
				throw new IndexOutOfBoundsException("Start index out of bounds: 0, input length: " + key.length());
			}
			// The placeholder matches are listed once and reused for both the pattern and the
			// slots, which keeps capture group order equal to slot order.
			Iterable occurrences = SequencesKt.toList(regex.findAll(key, 0));
			StringBuilder builder = new StringBuilder("^");
			int lastEnd = 0;
			for (MatchResult result : (Iterable<MatchResult>) occurrences) {
				IntRange matched = result.getRange();
				String literal = key.substring(lastEnd, matched.getFirst());
				Intrinsics.checkNotNullExpressionValue(literal, "substring(...)");
				// Quoting makes characters such as "." or "(" in the key match literally, and each
				// placeholder then becomes a lazy capture group.
				String quoted = Pattern.quote(literal);
				Intrinsics.checkNotNullExpressionValue(quoted, "quote(...)");
				builder.append(quoted);
				builder.append("(.*?)");
				IntRange endMatched = result.getRange();
				// IntRange is inclusive, so the next literal starts one past its last index.
				lastEnd = endMatched.getLast() + 1;
			}
			String literal = key.substring(lastEnd);
			Intrinsics.checkNotNullExpressionValue(literal, "substring(...)");
			String quoted = Pattern.quote(literal);
			Intrinsics.checkNotNullExpressionValue(quoted, "quote(...)");
			// For "Frame {1} of {2}" this gives ^\QFrame \E(.*?)\Q of \E(.*?)\Q\E$. The anchors
			// force a whole-text match, so the last lazy group still takes the rest of the text.
			String pattern = builder.append(quoted).append("$").toString();
			Intrinsics.checkNotNullExpressionValue(pattern, "toString(...)");
			int flags = 0;
			// DOT_MATCHES_ALL lets a capture span line breaks.
			for (Object option : (Iterable) SetsKt.setOf(new RegexOption[]{RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL})) {
				flags |= ((RegexOption) option).getValue();
			}
			// Case-insensitive matching also folds Unicode case.
			if ((flags & 2) != 0) {
				flags |= 0x40;
			}
			Pattern compiled = Pattern.compile(pattern, flags);
			Intrinsics.checkNotNullExpressionValue(compiled, "compile(...)");
			Regex templateRegex = new Regex(compiled);
			ArrayList slots = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(occurrences, 10));
			for (MatchResult result : (Iterable<MatchResult>) occurrences) {
				// Group 1 holds the digits as text, so {01} and {1} count as different slots.
				slots.add((String) ((List) result.getGroupValues()).get(1));
			}
			compiledTemplates.add(new Template(templateRegex, valStr, slots));
		}
		this.templates = compiledTemplates;
		// Access order makes this cache drop the least recently used text once it holds more than
		// 512 entries.
		this.cache = new StringLruCache(512, 0.75F, true);
	}

	// The translation of text: a key matching it in any case, else the first template whose regex
	// matches it, with each placeholder of the translation filled from its capture ("Frame 3 of 5"
	// through "Frame {1} of {2}" gives {1} = 3, {2} = 5). Text that nothing matches comes back as
	// it is. Template results are kept in the LRU cache.
	public final String translate(String text) {
		// This exact lookup bypasses the cache, and a null text throws here.
		String direct = lowercaseArgs.get(text.toLowerCase(Locale.ROOT));
		if (direct != null) {
			return direct;
		}
		// The cache is keyed by the text as given, so "frame 3 of 5" and "Frame 3 of 5" are stored
		// separately.
		String cached = (String) cache.get(text);
		if (cached != null) {
			return cached;
		}
		// Text that nothing matches is cached too, so a repeated miss skips the template scan.
		String result = text;
		for (Template template : templates) {
			MatchResult match = template.regex.matchEntire(text);
			if (match != null) {
				Map<String, String> captured = new LinkedHashMap<>();
				for (int i = 0; i < template.slots.size(); i++) {
					// A number repeated in the key keeps its last capture: "{1}-{1}" applied to
					// "a-b" leaves {1} = "b".
					captured.put(template.slots.get(i), match.getGroupValues().get(i + 1));
				}
				Matcher placeholder = Pattern.compile("\\{(\\d+)\\}").matcher(template.value);
				StringBuffer filled = new StringBuffer();
				while (placeholder.find()) {
					String value = captured.get(placeholder.group(1));
					// quoteReplacement keeps "$" and "\" in captures literal, and placeholders
					// without a capture stay as written.
					placeholder.appendReplacement(filled, Matcher.quoteReplacement(value != null ? value : placeholder.group()));
				}
				result = placeholder.appendTail(filled).toString();
				// Only the first matching template is used, which is why the sort order matters.
				break;
			}
		}
		cache.put(text, result);
		return result;
	}
}
