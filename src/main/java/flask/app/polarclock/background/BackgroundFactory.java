/*
 * Creates a Background sized to given dimensions; BackgroundType maps stored integer indexes to
 * kinds of background.
 */
package flask.app.polarclock.background;

public interface BackgroundFactory {
	public static enum BackgroundType {
		IMAGE(0), 
		DEFAULT(1), 
		COLOR(2);
		
		private final int index;
		private BackgroundType(int index){
			this.index = index;
		}
		
		public static BackgroundType getTypeOfIndex(int index) {
			for(BackgroundType type: BackgroundType.values()) {
				if(type.index == index) {
					return type;
				}
			}
			// Any index without a match, such as 5 or -1, falls back to COLOR.
			return COLOR;
		}
		
		public int getIndex() {
			return this.index;
		}
	};
	 
	public Background create(int width, int height);
}
