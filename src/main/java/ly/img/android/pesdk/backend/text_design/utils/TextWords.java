/*
 * Holds a text as a list of words and turns it into strings for layout. appendText splits raw text
 * on white space, and split spreads the words over a given number of lines. The case methods
 * return new lists in a font's preferred casing and leave this list unchanged. They use
 * Locale.ROOT, so results do not depend on the device language.
 */
package ly.img.android.pesdk.backend.text_design.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The words of a text, or of one line of it, in reading order.
 */
public class TextWords extends ArrayList<String> {

  public TextWords() {
    super();
  }

  public TextWords(List<String> words) {
    super(words);
  }

  /**
   * Appends the words of the text; any run of white space separates two words.
   */
  public void appendText(String text) {
    // Trimming first stops a leading space from producing an empty first word; splitting an empty
    // or all-space text yields a single empty string, which the length check drops, so "" adds
    // nothing.
    for (String word : text.trim().split("\\s+")) {
      if (word.length() > 0) {
        add(word);
      }
    }
  }

  /**
   * @return the length of the words joined by single spaces, for example 7 for "AB CDEF".
   */
  public int getLength() {
    // An empty list gives 0.
    return TextUtils.join(" ", this).length();
  }

  /**
   * Splits the words into the given number of parts, each joined by single spaces. The parts
   * differ by at most one word, earlier parts get fewer: 5 words in 3 parts give 1, 2 and 2 words.
   * With fewer words than parts, the first parts are empty.
   */
  public List<String> split(int parts) {
    ArrayList<String> result = new ArrayList<>(parts);
    for (int i = 0; i < parts; i++) {
      // Part i takes the words from index i * size() / parts up to (i + 1) * size() / parts; zero
      // parts give an empty list.
      result.add(TextUtils.join(" ", subList(i * size() / parts, (i + 1) * size() / parts)));
    }
    return result;
  }

  /**
   * Builds a new list, so this one keeps its case.
   */
  public TextWords getUpperCase() {
    TextWords words = new TextWords();
    for (String word : this) {
      words.add(word.toUpperCase(Locale.ROOT));
    }
    return words;
  }

  public TextWords toLowerCase() {
    TextWords words = new TextWords();
    for (String word : this) {
      words.add(word.toLowerCase(Locale.ROOT));
    }
    return words;
  }

  /**
   * The brush script looks best in lower case, with only the first word capitalised.
   */
  public TextWords adjustedForWolesbro() {
    // For example, "hELLO wORLD" becomes "Hello world".
    TextWords words = toLowerCase();
    if (!words.isEmpty()) {
      words.set(0, capitalize(words.get(0)));
    }
    return words;
  }

  /**
   * The marker font is set in title case: each word capitalised, the rest in lower case.
   */
  public TextWords adjustedForPermanentMarker() {
    // For example, "hELLO wORLD" becomes "Hello World".
    TextWords words = toLowerCase();
    for (int i = 0; i < words.size(); i++) {
      words.set(i, capitalize(words.get(i)));
    }
    return words;
  }

  private static String capitalize(String word) {
    // Only the first character is raised and the rest stay as they are, which is why callers
    // lower-case first; an empty word can only come in through the list constructor and is
    // returned unchanged.
    return word.isEmpty() ? word : word.substring(0, 1).toUpperCase(Locale.ROOT) + word.substring(1);
  }
}
