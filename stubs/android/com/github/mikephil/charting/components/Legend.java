// Stand-in for MPAndroidChart v3.1.0 (not served by Maven Central): only the members this app calls.
package com.github.mikephil.charting.components;

/** Kept as a switch only: this stand-in draws no legend. */
public class Legend extends ComponentBase {
}
