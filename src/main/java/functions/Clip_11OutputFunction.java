/*
 * Clamps a value into the range −1 to 1: −2.5 gives −1, 3 gives 1, and anything in between,
 * including the bounds themselves, is returned as given.
 */
package functions;

import model.distributedRepresentation.AbstractOutputFunction;

import scripting.Names;

public class Clip_11OutputFunction extends AbstractOutputFunction
{

	@Override
	public Clip_11OutputFunction clone() {

		return (Clip_11OutputFunction) super.clone();

	}

	public float apply(float in) {

		if (in < -1) {
			return -1;
		} else if(in > 1) {
			return 1;
		} else {
			return in;
		}

	}

	public String getName() {
		return Names.outputFunction.CLIP_11.name();
	}

}
