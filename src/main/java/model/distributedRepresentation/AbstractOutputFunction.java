package model.distributedRepresentation;

import java.io.Serializable;

/**
 * The function a unit applies to its activation to give its output.
 */
public abstract class AbstractOutputFunction implements Cloneable, Serializable {

	public abstract float apply(float in);

	public abstract String getName();

	@Override
	public AbstractOutputFunction clone() {
		try {
			return (AbstractOutputFunction) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
