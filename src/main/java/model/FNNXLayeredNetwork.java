package model;

import model.distributedRepresentation.AbstractPerceptronBaseLayer;

/**
 * A network made of layers, walked with a cursor.
 */
public interface FNNXLayeredNetwork {

	AbstractPerceptronBaseLayer getLayerDoNext();

	AbstractPerceptronBaseLayer getCurrentLayer();
}
