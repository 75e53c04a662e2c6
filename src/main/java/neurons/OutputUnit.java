package neurons;

import functions.LinearOutputFunction;

import model.distributedRepresentation.AbstractActivationFunction;

import scripting.Names;

public class OutputUnit extends AbstractPerceptron {

    private float target;
    private float minErr;
    private float error;
    /**
     * Stays false until calcError runs.
     */
    private boolean isLearnt;


    // constructor
    public OutputUnit(AbstractActivationFunction af) {

        activationFunction = af;
        outputFunction = new LinearOutputFunction();
        minErr = 0;
        error = 0;
        // Output relevance seeds the backward relevance pass.
        relevance = 1;
        receiveConnections = true;
    }


    public OutputUnit clone() {
        OutputUnit temp = (OutputUnit) super.clone();
        temp.activationFunction = activationFunction.clone();
        temp.outputFunction = outputFunction.clone();
        return temp;
    }


    // FUNCTION ///////////////////////////////////////////////////////////////////////////////////////////////////////

    // setTargetData(float targetValue)
    // set the target to the value passed
    public void setTargetData(float targetValue) {
        target = targetValue;
    }


    // calculate the delta
    public void calcDelta() {
        // Uses the error from the last calcError call, so call that first. Before any call, error
        // is 0.
        delta = d_output * error;
    }


    // get the target data for the current unit
    public float getTarget() {
        return target;
    }


    // set the minimum error
    public void setMinErr(float minimum) {
        minErr = minimum;
    }


    // calculate the error for the output neuron
    public float calcError() {
        // Positive when the output overshoots the target.
        error = output - target;
        // The bounds are strict. With minErr 0 nothing is learnt. With minErr 0.1, an error of
        // -0.05 is learnt but 0.1 is not.
        if ((error < minErr) && (error > -minErr)) {
            isLearnt = true;
        } else {
            isLearnt = false;
        }
        return error;
    }


    // get the error of this neuron
    public double getError() {
        return error;
    }


    // true, if this output is compared to its target value sufficient good
    public boolean isLearnt() {
        return isLearnt;
    }


    // calculate relevance (need for saliency maps) of the unit based on forwardLinks
    public void calcRelevance(Names.relevanceMethod method) {
        switch (method) {
            case GARSON:
            case OVERALL_CONNECTIONS:
            case ANNIGMA:
                // Without forward links the unit keeps relevance 1.
                if (forwardLinks.size() == 0) {
                    relevance = 1;
                } else {
                    // Split evenly, e.g. four forward links give 0.25 each.
                    relevance = 1f / forwardLinks.size();
                }
                break;

            default:
                relevance = 0;
                break;
        }
    }

    public float getForwardWeightSum() {
        // Always 0 for output units.
        return 0f;
    }

} // =================================================== end class OutputUnit
