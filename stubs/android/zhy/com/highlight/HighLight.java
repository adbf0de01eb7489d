// Stand-in for HighLight, com.isanwenyu.highlight (not served by Maven Central): only the members this app calls.
package zhy.com.highlight;

/** The app only declares a field of this type. */
public class HighLight {
}
