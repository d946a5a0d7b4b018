/** Real Android graphics, so that saved and drawn pixels can be checked. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package cymenex.filtereffect.photoeditor.lovepipcamera;

import org.robolectric.annotation.GraphicsMode;
