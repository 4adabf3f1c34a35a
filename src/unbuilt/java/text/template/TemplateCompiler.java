package text.template;

import app.sync.SortComparator2;
import app.ui.match.StepperActionLambda;
import app.util.AppUtils;

import j3.m_2;
import j3.q_2;

import k3.Regex;
import k3.RegexOption;
import k3.g_2;
import k3.h_2;

import r2.e0_2;
import r2.s;
import r2.v_2;

import w0.e_2;
import w2.f_2;
import y2.b_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TemplateCompiler {
	public static final LinkedHashMap compiledCache;
	public static final AppUtils sharedHelper;

	static {
		sharedHelper = new AppUtils();
		compiledCache = new LinkedHashMap();
	}

	public final ArrayList<Template> templates;
	public final Map<String, String> source;

	public final StringLruCache cache;

	public final LinkedHashMap<String, String> lowercaseArgs;

	// Turns every key containing {n} placeholders into a case-insensitive regex whose
	// capture groups stand for the placeholders, listed by number in the template's slots.
	public TemplateCompiler(LinkedHashMap args) {
		source = args;
		// Keys are lowercased under Locale.ROOT so the result does not depend on the device
		// language; keys that differ only in case collapse, and the later one wins.
		LinkedHashMap lowercased = new LinkedHashMap(b_2.A0(args.size()));
		for (Map.Entry entry : (Set<Map.Entry>) args.entrySet()) {
			String key = (String) entry.getKey();
			Locale locale = Locale.ROOT;
			f_2.i(locale, "ROOT");
			String lowerKey = key.toLowerCase(locale);
			f_2.i(lowerKey, "toLowerCase(...)");
			lowercased.put(lowerKey, entry.getValue());
		}
		this.lowercaseArgs = lowercased;
		LinkedHashMap filtered = new LinkedHashMap();
		for (Map.Entry<String, String> entry : source.entrySet()) {
			String key = entry.getKey();
			Pattern compile = Pattern.compile("\\{\\d+\\}");
			f_2.i(compile, "compile(...)");
			f_2.j(key, "input");
			// Only keys with at least one {digits} placeholder become templates; the rest stay in
			// source and lowercaseArgs.
			if (compile.matcher(key).find()) {
				filtered.put(entry.getKey(), entry.getValue());
			}
		}
		Iterable sortedEntries = v_2.H2((Iterable) filtered.entrySet(), new SortComparator2(7));
		ArrayList<Template> compiledTemplates = new ArrayList<>(s.p1(sortedEntries));
		for (Map.Entry entry : (Iterable<Map.Entry>) sortedEntries) {
			String key = (String) entry.getKey();
			String valStr = (String) entry.getValue();
			Regex regex = new Regex("\\{(\\d+)\\}");
			f_2.j(key, "input");
			if (key.length() < 0) {
				throw new IndexOutOfBoundsException("Start index out of bounds: 0, input length: " + key.length());
			}
			StepperActionLambda firstMatch = new StepperActionLambda(regex, key, 0);
			h_2 nextMatch = h_2.f;
			Iterable occurrences = q_2.U(new m_2(firstMatch, nextMatch));
			StringBuilder builder = new StringBuilder("^");
			int lastEnd = 0;
			for (g_2 result : (Iterable<g_2>) occurrences) {
				Matcher matcher = result.a;
				String literal = key.substring(lastEnd, b_2.j1(matcher.start(), matcher.end()).f);
				f_2.i(literal, "substring(...)");
				// Quoting makes regex metacharacters in the key's literal text match literally.
				String quoted = Pattern.quote(literal);
				f_2.i(quoted, "quote(...)");
				builder.append(quoted);
				// Reluctant, so each placeholder takes the shortest text that still lets the rest
				// of the key match.
				builder.append("(.*?)");
				Matcher endMatcher = result.a;
				lastEnd = b_2.j1(endMatcher.start(), endMatcher.end()).g + 1;
			}
			String literal = key.substring(lastEnd);
			f_2.i(literal, "substring(...)");
			String quoted = Pattern.quote(literal);
			f_2.i(quoted, "quote(...)");
			// Anchored at both ends, e.g. "Frame {1} of {2}" becomes ^\QFrame \E(.*?)\Q of
			// \E(.*?)\Q\E$.
			String pattern = builder.append(quoted).append("$").toString();
			f_2.i(pattern, "toString(...)");
			int flags = 0;
			for (Object option : (Iterable) e_2.E(new RegexOption[]{RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL})) {
				flags |= ((RegexOption) option).f;
			}
			// Case-insensitive matching also folds Unicode case.
			if ((flags & 2) != 0) {
				flags |= 0x40;
			}
			// DOT_MATCHES_ALL lets a placeholder's text span line breaks.
			Pattern compiled = Pattern.compile(pattern, flags);
			f_2.i(compiled, "compile(...)");
			Regex templateRegex = new Regex(compiled);
			// Slots keep key order, not numeric order: "{2} beat {1}" gives ["2", "1"].
			ArrayList slots = new ArrayList<>(s.p1(occurrences));
			for (g_2 result : (Iterable<g_2>) occurrences) {
				slots.add((String) ((e0_2) result.a()).get(1));
			}
			compiledTemplates.add(new Template(templateRegex, valStr, slots));
		}
		this.templates = compiledTemplates;
		this.cache = new StringLruCache(512, 0.75F, true);
	}
}
