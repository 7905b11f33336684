/*
 * Stand-in for the outside libefx image-effects library, which no package registry serves: the list
 * of effects this app offers. Index 0 is the original picture and has no effect.
 */
package com.libefx.core;

public class ApplyEffect {

	public static final Effect[] effects = {
		null,
		new Effect() { // grey
			protected int pixel(int red, int green, int blue) {
				int grey = (red * 299 + green * 587 + blue * 114) / 1000;
				return rgb(grey, grey, grey);
			}
		},
		new Effect() { // sepia
			protected int pixel(int red, int green, int blue) {
				return rgb((red * 393 + green * 769 + blue * 189) / 1000,
						(red * 349 + green * 686 + blue * 168) / 1000,
						(red * 272 + green * 534 + blue * 131) / 1000);
			}
		},
		new Effect() { // negative
			protected int pixel(int red, int green, int blue) {
				return rgb(255 - red, 255 - green, 255 - blue);
			}
		},
	};
}
