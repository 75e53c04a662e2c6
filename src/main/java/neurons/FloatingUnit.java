/*
 * A network unit created with a given index, a hyperbolic tangent activation and a linear output
 * function. Its delta is the output derivative times a supplied error derivative, and its
 * float-argument online delta-rule and quickprop updates do nothing.
 */
package neurons;

import functions.HyperbolicTangentActivationFunction;
import functions.LinearOutputFunction;

import model.distributedRepresentation.Connector;

public class FloatingUnit extends AbstractPerceptron {

    public FloatingUnit(int index) {
        number = index;
        activationFunction = new HyperbolicTangentActivationFunction();
        outputFunction = new LinearOutputFunction();
        receiveConnections = true;
    }


    public FloatingUnit clone() {
        // The copy's activation and output function fields are then replaced by clone() results of
        // the original's functions.
        FloatingUnit temp = (FloatingUnit) super.clone();
        temp.activationFunction = activationFunction.clone();
        temp.outputFunction = outputFunction.clone();
        return temp;
    }


    public void calcDelta(float errorDev) {
        delta = d_output * errorDev;
    }


    public void updateWeightsDeltaRuleOnline(float eta, float mu, float wd) {
        // nothing
    }


    public void updateWeightsQuickprop(float eta, float mu) {
        // nothing
    }


    public void disconnectBackward() {
        // Each source unit on the backward list is asked to drop its forward link to this unit;
        // this unit's own backward list is not changed here.
        backwardLinks.head();
        while (backwardLinks.hasNode()) {
            ((Connector) backwardLinks.getDoNext()).getRefNeuron().disconnectForwardFrom(this);
        }
    }

} // =================================================== end class FloatingUnit
