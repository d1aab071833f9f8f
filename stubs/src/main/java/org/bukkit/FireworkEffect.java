// Stand-in for the Bukkit API: a firework's effect, made by its builder.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public class FireworkEffect {

	public enum Type {
		STAR
	}

	private final String description;

	private FireworkEffect(String description) {
		this.description = description;
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public String toString() {
		return description;
	}

	public static class Builder {

		private final List<Color> colors = new ArrayList<Color>();
		private final List<Color> fades = new ArrayList<Color>();
		private boolean flicker;
		private boolean trail;
		private Type type;

		public Builder flicker(boolean flicker) {
			this.flicker = flicker;
			return this;
		}

		public Builder trail(boolean trail) {
			this.trail = trail;
			return this;
		}

		public Builder with(Type type) {
			this.type = type;
			return this;
		}

		public Builder withColor(Color color) {
			colors.add(color);
			return this;
		}

		public Builder withFade(Color color) {
			fades.add(color);
			return this;
		}

		/**
		 * Unlike Bukkit, whose builder defaults the type to BALL and rejects an effect without
		 * colours, this stub accepts both.
		 */
		public FireworkEffect build() {
			return new FireworkEffect(type + " " + colors + " fade " + fades + (flicker ? " flicker" : "") + (trail ? " trail" : ""));
		}
	}
}
