/*
 * Stateless static helpers that build Sequence values from an iterator, from a seed with a next
 * function, or from an array. They also place the fixed name "image_cache" relative to a given
 * directory.
 */
package util.sequences;

import app.datastore.IterateSequence;

import c3.c_2;

import j3.Sequence;
import j3.a_2;
import j3.g_2;
import j3.m_2;

import java.io.File;
import java.util.Iterator;

import k3.o;

import r2.r_2;

import w2.f_2;

public abstract class SequenceUtilKt extends f_2 {

    public static Sequence constrainOnce(Iterator iterator) {
        f_2.j(iterator, "<this>");
        Sequence kparameter = new r_2(iterator, 3);
        // The r_2 value is wrapped in a_2 unless it already is one, so the result is never wrapped
        // twice.
        return (Sequence) (!(kparameter instanceof a_2) ? new a_2(kparameter) : kparameter);
    }

    public static Sequence generateSequence(Object seed, c_2 nextFunction) {
        // A null seed gives the shared g_2.a instead of a new sequence.
        return (Sequence) (seed == null ? g_2.a : new m_2(new IterateSequence(seed, 11), nextFunction));
    }

    // Returns "image_cache" unchanged when it is already rooted, otherwise resolves it against cacheDir.
    public static File resolveCacheDir(File cacheDir) {
        // The path tests below examine only this constant name and the platform separator, so
        // their outcome does not depend on cacheDir.
        File NameSequence = new File("image_cache");
        String path = NameSequence.getPath();
        f_2.i(path, "getPath(...)");
        char separatorChar = File.separatorChar;
        boolean ignoreCase = false;
        int firstSep = o.A1(path, separatorChar, 0, ignoreCase, 4);
        int keyLength = -1;
        if (firstSep == 0) {
            if (path.length() <= 1 || path.charAt(1) != separatorChar) {
                return NameSequence;
            }
            int secondSep = o.A1(path, separatorChar, 2, ignoreCase, 4);
            if (secondSep < 0) {
                return NameSequence;
            }

            keyLength = o.A1(path, separatorChar, secondSep + 1, ignoreCase, 4);
            if (keyLength < 0) {
                keyLength = path.length();
            } else {
                keyLength++;
            }
        } else if (firstSep > 0 && path.charAt(firstSep - 1) == ':') {
            keyLength = firstSep + 1;
        } else if (firstSep == -1 && o.v1(path, ':')) {
            keyLength = path.length();
        }

        if (keyLength > 0)
            return NameSequence;

        String parentPath = cacheDir.toString();
        f_2.i(parentPath, "toString(...)");
        // A separator is added between cacheDir's text and the name only when that text is
        // non-empty and fails the o.v1 check; otherwise the two are joined directly.
        if (parentPath.length() != 0 && !o.v1(parentPath, separatorChar)) {
            return new File(parentPath + separatorChar + NameSequence);
        } else {
            return new File(parentPath + NameSequence);
        }
    }

    public static Sequence sequenceOf(Object... elements) {
        int array = elements.length;
        Sequence objectsequence;
        // An empty array yields the shared g_2.a; otherwise the elements are wrapped in r_2 with
        // 0.
        if (array != 0) {
            array = elements.length;
            if (array != 0) {
                objectsequence = new r_2(elements, 0);
            } else {
                objectsequence = (Sequence) g_2.a;
            }
        } else {
            objectsequence = (Sequence) g_2.a;
        }

        return objectsequence;
    }
}
