package neurons;

public class InputUnit extends AbstractPerceptron {

    private float inputData;

    // constructor
    public InputUnit() {
        // Input units take values from setInputData, never from connections.
        receiveConnections = false;
    }


    public InputUnit clone() {
        InputUnit temp = (InputUnit) super.clone();
        // A clone holds no input until setInputData is called, so it outputs 0 until then.
        temp.inputData = 0;
        return temp;
    }


    // FUNCTION ///////////////////////////////////////////////////////////////////////////////////////////////////////

    // setInputData(float value)
    // set input to the value passed
    public void setInputData(float value) {
        inputData = value;
    }


    // calcOutput()
    // the parent calcOutput() method is superseded because no activation function needed for input units
    public void calcOutput() {
        if (use) {
            // An unused input outputs 0 and so adds nothing downstream.
            output = inputData;
        } else {
            output = 0;
        }
    }


    // calcDelta()
    // the parent calcDelta() method is superseded because input units have no delta
    public void calcDelta() {
        // nothing
    }


    public void updateWeightsDeltaRuleOnline(double eta, double mu, double wd) {
        // nothing
    }


    public void updateWeightsDeltaRuleBatch(double eta, double mu, double wd) {
        // nothing
    }


    public void updateWeightsQuickprop(double eta, double mu) {
        // nothing
    }

    public void addToWeightIncrements() {
        // nothing
    }


    // calculate the sensitivity of the current unit with respect to the given unit
    public double calcSensitivity(AbstractPerceptron neuron) {

        // Returns 1 for this unit itself and 0 otherwise, since an input depends on no other unit.
        if (this.equals(neuron)) {
            return 1.0;
        } else {
            return 0.0;
        }
    }

} // ================================================== end class InputUnit
