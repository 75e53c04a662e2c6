/*
 * Clamps a value into the range 0 to 1: −0.3 gives 0, 1.7 gives 1, and 0.4 passes through
 * unchanged, as does NaN, which fails both tests.
 */
package functions;

import model.distributedRepresentation.AbstractOutputFunction;

import scripting.Names;

public class Clip_01OutputFunction extends AbstractOutputFunction
{   

	@Override
	public Clip_01OutputFunction clone() {

		return (Clip_01OutputFunction) super.clone();

	}

	public float apply(float in) {

		if (in<0) {
			return 0;
		} else if(in>1) {
			return 1;
		} else {
			return in;
		}
	}

	public String getName() {
		return Names.outputFunction.CLIP_01.name();
	}

}
