/*
 * A unit that uses the activation function supplied by its caller, paired with a linear output
 * function, and accepts incoming connections.
 */
package neurons;

import functions.LinearOutputFunction;

import model.distributedRepresentation.AbstractActivationFunction;

// -------------------------------------------------------------- class HiddenUnit
public class HiddenUnit extends AbstractPerceptron {

    public HiddenUnit(AbstractActivationFunction af) {
        activationFunction = af;
        outputFunction = new LinearOutputFunction();
        receiveConnections = true;
    }


    public HiddenUnit clone() {
        // Both function fields of the copy are set to clone() results of the original's functions,
        // including the one supplied to the constructor.
        HiddenUnit temp = (HiddenUnit) super.clone();
        temp.activationFunction = activationFunction.clone();
        temp.outputFunction = outputFunction.clone();
        return temp;
    }

} // ===================================================== end class HiddenUnit
