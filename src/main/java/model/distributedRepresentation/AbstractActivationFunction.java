package model.distributedRepresentation;

import java.io.Serializable;

/**
 * The function a unit applies to its net input.
 */
public abstract class AbstractActivationFunction implements Cloneable, Serializable {

	public abstract float apply(float in);

	/**
	 * The slope, computed from the function's output for the same input.
	 */
	public abstract float firstDeriv(float out);

	public abstract String getName();

	@Override
	public AbstractActivationFunction clone() {
		try {
			return (AbstractActivationFunction) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
