/*
 * Layer of perceptron units that computes and collects per-unit relevance scores, walking its
 * units in order starting from head().
 */
package layers;

import model.distributedRepresentation.AbstractPerceptronBaseLayer;

import neurons.AbstractPerceptron;

import scripting.Names;

public class AbstractPerceptronLayer extends AbstractPerceptronBaseLayer implements Cloneable {

	public AbstractPerceptronLayer() {
		super();
	}
	
	@Override
	public AbstractPerceptronLayer clone() {

		return (AbstractPerceptronLayer) super.clone();

	}


	public void calcRelevance(Names.relevanceMethod m) {
		head();
		// GARSON, OVERALL_CONNECTIONS and ANNIGMA are passed to each unit as given; any other
		// method is sent to the units as OTHER.
		switch (m) {
		case GARSON:
		case OVERALL_CONNECTIONS:
		case ANNIGMA:
			while (hasNode()) {
				((AbstractPerceptron)getUnitDoNext()).calcRelevance(m);	
			}
			break;
		default:
			while (hasNode()) {
				((AbstractPerceptron)getUnitDoNext()).calcRelevance(Names.relevanceMethod.OTHER);	
			}
			break;
		}
	}

	public float[] getRelevance() {

		// The array has one slot fewer than the layer, so the last unit is left out; in the layers
		// HiddenLayer and InputLayer build by count, that unit is the appended bias unit.
		float[] rel = new float[size()-1];
		int i=0;
		head();
		while (hasNode() && i < rel.length) {
			rel[i++] = ((AbstractPerceptron)getUnitDoNext()).getRelevance();
		}
		return rel;
	}


}
