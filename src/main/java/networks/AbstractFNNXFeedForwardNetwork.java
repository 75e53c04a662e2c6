/*
 * Holds a layered feed-forward network as a LayerList whose single cursor is moved by nearly every
 * method here, so each loop first resets it with head or tail. Links between layers are made by
 * connectFeedForward or connectShortcut, or copied by cloneConnections or copyConnections, and the
 * connected flag records this. The connect methods return early once the flag is set, so
 * deleteConnections must run before reconnecting. A training step runs feedForward, which loads
 * the current input and target, then calcDelta and a weight update, both walking from the output
 * layer back to the input. inventory numbers every neuron, and the weight-matrix methods rely on
 * that numbering.
 */
package networks;

import java.util.Random;

import layers.AbstractPerceptronLayer;
import layers.HiddenLayer;
import layers.InputLayer;
import layers.OutputLayer;

import model.AbstractFNNXSupervisedModel;
import model.FNNXLayeredNetwork;
import model.FNNXNeuralNetwork;
import model.distributedRepresentation.AbstractActivationFunction;
import model.distributedRepresentation.AbstractPerceptronBase;
import model.distributedRepresentation.AbstractPerceptronBaseLayer;
import model.distributedRepresentation.Connector;

import neurons.OutputUnit;

import scripting.Names;

 abstract public class AbstractFNNXFeedForwardNetwork extends AbstractFNNXSupervisedModel
        implements FNNXNeuralNetwork,FNNXLayeredNetwork
{
    /**
     * Ordered with the input layer first and the output layer last; getInputLayer and
     * getOutputLayer depend on that order.
     */
    protected LayerList layers;
    /**
     * Tolerance as a percentage of each output's range; setMinErrPercent turns it into absolute
     * values.
     */
    protected int minErrPercent;
    /**
     * Guard read by connectFeedForward, connectShortcut and cloneConnections(float[][]), and
     * cleared only by deleteConnections.
     */
    protected boolean connected;
    /**
     * Only stored and returned here.
     */
    private double sensitivity;

    /**
     *Deep Copy (implementation of Cloneable)
     * @return Deep copy of the object instance
     */
    @Override
    public AbstractFNNXFeedForwardNetwork clone()
    {
        try
        {
            // super.clone copies fields shallowly, so the layer list is replaced by cloned layers,
            // and the links are then rebuilt using the original list as the template.
            AbstractFNNXFeedForwardNetwork temp = (AbstractFNNXFeedForwardNetwork) super.clone();
            temp.layers = layers.clone();
            temp.cloneConnections(layers);
            return temp;
        }

        catch (CloneNotSupportedException ex)
        {
            ex.printStackTrace();
        }

        // Reached only when cloning is not supported; callers then get null.
        return null;
    }
    /**
     *Deep copy the connections between layers of a network
     * @param toCopy Layers to copy from
     */
    public void cloneConnections(LayerList toCopy)
    {
        // Both lists are walked backward in step, starting at the output layer.
        layers.tail();
        toCopy.tail();

        AbstractPerceptronLayer d1, s1;
        AbstractPerceptronLayer d2, s2;

        if (layers.hasNode() && toCopy.hasNode())
        {
            // d1 and s1 are the later layer in this network and in the source; d2 and s2 are the
            // layer before each.
            d1 = (AbstractPerceptronLayer) layers.getDoPrevious();
            s1 = (AbstractPerceptronLayer) toCopy.getDoPrevious();

            while (layers.hasNode() && toCopy.hasNode())
            {
                d2 = (AbstractPerceptronLayer) layers.getDoPrevious();
                s2 = (AbstractPerceptronLayer) toCopy.getDoPrevious();

                // Links d1 back to d2 following s1's links; with three layers this runs twice,
                // output to hidden and then hidden to input.
                d1.connectBackwardClone(d2, s1);

                d1 = d2;
                s1 = s2;
            }
        }

        connected = true;
    }
    /**
     *Deep copy the connections between layers of a network
     * @param weights A matrix of weights coherent with this model
     */
    public void cloneConnections(float [][] weights)
    {
        // Skipped when already connected, or when the matrix row count differs from the neuron
        // count; each row also needs at least nNeurons entries.
        if(connected)
            return;

        // inventory numbers neurons from 0 in layer order, and these numbers are the matrix
        // indices: weights[i][j] is the link from neuron i to neuron j.
        int nNeurons = this.inventory();
        if(nNeurons!=weights.length)
            return;

        AbstractPerceptronBase [] allNeurons = new AbstractPerceptronBase[nNeurons];

        layers.head();
        while (layers.hasNode())
        {
            AbstractPerceptronLayer tempL = (AbstractPerceptronLayer)layers.getDoNext();
            tempL.head();
            while(tempL.hasNode())
            {
                AbstractPerceptronBase tempN = tempL.getUnitDoNext();
                // Puts each neuron at its inventory number so that matrix indices map straight to
                // neurons.
                allNeurons[tempN.getNumber()] = tempN;
            }
        }

        // An entry whose magnitude is not above Float.MIN_VALUE, the smallest positive float,
        // makes no link, so a 0 entry leaves that pair unconnected.
        for(int i=0;i<nNeurons;i++)
            for(int j=0;j<nNeurons;j++)
                if(Math.abs(weights[i][j])>Float.MIN_VALUE)
                    allNeurons[i].connectForward(allNeurons[j], weights[i][j]);

        this.connected = true;
    }

    /**
     * Deletes all connections in the layered network.
     */
    public void deleteConnections()
    {
        // Deletes the links of every unit in every layer, then clears the flag so the connect
        // methods can run again.
        layers.head();

        while (layers.hasNode())
        {
            AbstractPerceptronLayer temp = (AbstractPerceptronLayer) layers.getDoNext();

            temp.firstUnit();

            while (temp.hasUnit())
            {
                temp.getUnitDoNext().deleteConnections();
            }
        }

        connected = false;
    }
    /**
     *Reduplicate the connections between layers of a network
     * @param toCopy Layers to copy from
     */
    public void copyConnections(LayerList toCopy)
    {
        // Walks both lists from the output back; each layer copies the links of the layer at the
        // same position in toCopy, and the walk stops when either list runs out.
        layers.tail();
        toCopy.tail();

        while (layers.hasNode() && toCopy.hasNode())
        {
           ( (AbstractPerceptronLayer) layers.getDoPrevious()).copyConnections(
                    (AbstractPerceptronLayer) toCopy.getDoPrevious());
        }

        connected = true;
    }
    /**
     * Creates a Full-Connected Feed Forward Neural Network
     */

    public void connectFeedForward()
    {
        // Does nothing on an already connected network, so links are never doubled.
        if (connected)
        {
            return;
        }

        AbstractPerceptronLayer temp1, temp2;

        layers.head();

        if (layers.hasNode())
        {
            // Joins each pair of adjacent layers forward; n layers give n-1 calls, and an empty
            // list makes none.
            temp1 = (AbstractPerceptronLayer) layers.getDoNext();

            while (layers.hasNode())
            {
                temp2 = (AbstractPerceptronLayer) layers.getDoNext();

                temp1.connectForward(temp2);

                temp1 = temp2;
            }
        }

        connected = true;
    }
    /**
     *Creates a ShorcutConnection Feed Forward Neural Network
     */
    public void connectShortcut()
    {
        if (connected)
        {
            return;
        }

        // With more than two layers, the input is also linked straight to the output; with two
        // layers the chain already makes that link.
        if (this.getAmountOfLayers() > 2)
        {
            layers.getInputLayer().connectForward(layers.getOutputLayer());
        }

        // Must come after the shortcut, because this call sets the flag that makes later connect
        // calls return early.
        connectFeedForward();

    }

    public void initModel()
    {
        // A new unseeded Random is made on each call and shared by all layers in turn, so starting
        // values differ between runs.
        gen = new Random();

        layers.head();
        while (layers.hasNode())
        {
            AbstractPerceptronLayer temp = (AbstractPerceptronLayer) layers.getDoNext();
            temp.initLayer(gen);
        }
    }

    public void loadCurrentInput()
    {
        layers.getInputLayer().setInput(currentInput);
    }

    public void loadCurrentTarget()
    {
        layers.getOutputLayer().setTarget(currentTarget);
    }

    public void feedForward()
    {
        // Input and target are loaded first, so the output layer's learnt check refers to the
        // current pattern.
        loadCurrentInput();
        loadCurrentTarget();

        layers.head();

        // Layers compute head to tail, so each one sees the fresh outputs of the layer before it.
        while (layers.hasNode())
        {
            AbstractPerceptronLayer temp = (AbstractPerceptronLayer) layers.getDoNext();
            temp.calcOutput();
        }
    }

    public void calcDelta()
    {
        // No backpropagation happens when the output layer reports the pattern as learnt.
        if(isLastPatternLearnt())
        {
            return;
        }

        // Deltas go from the output layer back to the input, the order backpropagation needs.
        layers.tail();

        while (layers.hasNode())
        {
            AbstractPerceptronLayer temp = (AbstractPerceptronLayer) layers.getDoPrevious();
            temp.calcDelta();
        }

    }

    public void updateWeightsDeltaRuleOnline(float eta, float mu, float wd)
    {
        // Skipped for learnt patterns, in the same way as calcDelta.
        if(isLastPatternLearnt())
        {
            return;
        }

        layers.tail();

        while (layers.hasNode())
        {
            AbstractPerceptronLayer temp = (AbstractPerceptronLayer) layers.getDoPrevious();
            temp.updateWeightsDeltaRuleOnline(eta, mu, wd);
        }
    }

     public void addToWeightIncrements()
    {
        // Adds each layer's per-pattern increments to a running total; unlike the online update,
        // there is no learnt check here.
        layers.tail();

        while (layers.hasNode())
        {
            AbstractPerceptronLayer temp = (AbstractPerceptronLayer) layers.getDoPrevious();
            temp.addToWeightIncrements();
        }
    }
     
    public void updateWeightsDeltaRuleBatch(float eta, float mu, float wd)
    {
        // Applies the batch update for every layer, whether or not the last pattern was learnt.
        layers.tail();

        while (layers.hasNode())
        {
            AbstractPerceptronLayer temp = (AbstractPerceptronLayer) layers.getDoPrevious();
            temp.updateWeightsDeltaRuleBatch(eta, mu, wd);
        }
    }

    public void updateWeightsQuickprop(float eta, float mu)
    {
        // Applies the quickprop update to each layer, from the output layer back to the input.
        layers.tail();

        while (layers.hasNode())
        {
            AbstractPerceptronLayer temp = (AbstractPerceptronLayer) layers.getDoPrevious();
            temp.updateWeightsQuickprop(eta, mu);
        }
    }

    public int getAmountOfLayers()
    {
        return layers.size();
    }


    /**
     *
     * Insert a new Hidden Layer with neuronsInLayer neurons with the specified
     * activation function function
     * @param neuronsInLayer
     * @param function
     */
    public void insertHiddenLayer(int neuronsInLayer, AbstractActivationFunction function)
    {
        layers.insertHidden(neuronsInLayer, function);
    }


    /**
     *
     * Insert a new Hidden Layer
     * @param hiddenLayer
     */
    public void insertHiddenLayer(HiddenLayer hiddenLayer)
    {
        layers.insertHidden(hiddenLayer);
    }

    /**
     * @param percentage minimum error as a percentage of each output range
     */
    public void setMinErrPercent(int percentage)
    {
        // Output unit i gets a tolerance of percentage * range[i] / 100; for example, 5 percent of
        // a range of 20 gives 1.0.
        minErrPercent = percentage;
        int i = 0;

        layers.getOutputLayer().head();
        // Units are matched to range entries by position, so the output dataset must list ranges
        // in unit order.
        while (layers.getOutputLayer().hasNode())
        {
            ((OutputUnit) layers.getOutputLayer().getDoNext()).setMinErr(
                    (minErrPercent * (outputDataset.getRange()[i]) / 100.0F));
            i++;
        }
    }
     public int getMinErrPercent()
    {
        return this.minErrPercent;
    }

    /**
     *
     * Compute the total network error from the output layer
     */
      public float calcModelError()
     {
          // Also stores the result in the inherited error field.
          error= layers.getOutputLayer().calcError();
          return error;
     }

    /**
     *
     * Compute the network error of each output unit
     * @return the error for each output
     */
    public float[] calcModelErrorByOutput()
    {
        float [] e = layers.getOutputLayer().calcErrorByOutput();
        // The returned values are per output, while error takes the output layer's summed squared
        // error.
        error = layers.getOutputLayer().getSSE();
        return e;
    }


    /**
     *
     * Check if the network has learnt the last input pattern
     * by asking the output layer
     * @return TRUE if the output layer has learnt the specific input pattern
     */
      public boolean isLastPatternLearnt()
     {
          return layers.getOutputLayer().isLearnt();
     }

    /**
     *
     * Point the layers list to the first layer
     */

    public void firstLayer()
    {
        layers.head();
    }
    /**
     * Point the layers list to the last layer
     */
      public void lastLayer()
    {
           layers.tail();
    }

      /**
       * Go to next layer and return it
       * @return Next Layer
       */
    @Override
     public AbstractPerceptronLayer getLayerDoNext()
     {
          return (AbstractPerceptronLayer) layers.getDoNext();
     }
    /**
     * Go to previous layer and return it
     * @return Previous Layer
     */
     public  AbstractPerceptronLayer getLayerDoPrevious()
     {
            return (AbstractPerceptronLayer) layers.getDoPrevious();
     }
     /**
      * Check if exists a next layer
      * @return TRUE if exists a next layer
      */
     public boolean hasLayer()
     {
         return layers.hasNode();
     }
     /**
      * Returns the Output Layer
      * @return OutoputLayer
      */
     public OutputLayer getLastLayer()
     {
         return (OutputLayer) layers.getLast();
     }
     /**
      * Returns the Input Layer
      * @return InputLayer
      */
     public InputLayer getFirstLayer()
     {
         return (InputLayer) layers.getFirst();
     }
     /**
      * Returns the current Layer
      * @return current layer
      */
     @Override
     public AbstractPerceptronLayer getCurrentLayer()
     {
         return ((AbstractPerceptronLayer) layers.getCurrent());
     }
     /**
      * Calculate the Relevance of input features and stores it into the respective unit
      * accordingly to
      * @param m Method
      */
     public void calcInputsRelevance(Names.relevanceMethod m)
     {
            layers.tail();

         // GARSON, OVERALL_CONNECTIONS and ANNIGMA fall through to one branch that passes the
         // method on; any other value is sent to the layers as OTHER.
         switch(m)
         {
             case GARSON :

             case OVERALL_CONNECTIONS :

             case ANNIGMA :

                 // Layers are visited from the output back to the input.
                 while (layers.hasNode())
                 {
                     ((AbstractPerceptronLayer)layers.getDoPrevious()).calcRelevance(m);
                 }
                 break;
             default:
                 while (layers.hasNode())
                 {
                     ((AbstractPerceptronLayer)layers.getDoPrevious()).calcRelevance(Names.relevanceMethod.OTHER);
                 }
                 break;
         }


     }
      public void useAllInputs()
     {
         layers.getInputLayer().useAllUnits();
     }

     public boolean isConnected()
     {
         return this.connected;
     }


    public void setSensitivity(double s)
    {
        sensitivity = s;
    }

    public double getSensitivity()
    {
        return sensitivity;
    }

    public boolean isLastLayer()
    {
     return layers.isLast();
    }

    /**
     * Evaluate all neurons of the network
     * @return Number of different Neurons
     */
     public int inventory()
    {
        // Numbers layers from 0 and neurons consecutively across layers; for example, layers of 2,
        // 3 and 1 units give neurons 0-1, 2-4 and 5, and the method returns 6.
        firstLayer();
        int l = 0;
        int c = 0;

        while(hasLayer())
        {
            AbstractPerceptronBaseLayer tempLayer=getLayerDoNext();

            tempLayer.firstUnit();

            tempLayer.setNumber(l); //assegna il numero al layer

            while(tempLayer.hasUnit())
            {
                AbstractPerceptronBase tempNeuron = tempLayer.getUnitDoNext();

                tempNeuron.setNumber(c);
                c++;
            }

            l++;
        }

        return c;

    }

    public void showNetworkWeights()
    {
        int numberOfNeurons = inventory();

        // Rows are source neurons and columns are targets; unconnected pairs stay 0.0.
        float[][] weights = new float[numberOfNeurons][numberOfNeurons];

        System.err.print("FENNIX Network Weights\n\n");

        System.err.print("Indexes\n");
        firstLayer();
        while(hasLayer())
        {
            AbstractPerceptronBaseLayer tempLayer = this.getLayerDoNext();

            System.err.print("Layer\t"+String.valueOf(tempLayer.getNumber())+"\n");

            tempLayer.firstUnit();
            while(tempLayer.hasUnit())
            {
                AbstractPerceptronBase tempNeuron = tempLayer.getUnitDoNext();
                System.err.print(String.valueOf(tempNeuron.getNumber())+"\t");

                tempNeuron.firstBackwardConnection();
                while(tempNeuron.hasBackwardConnection())
                {
                    Connector tempConnector = tempNeuron.getBackwardConnectorDoNext();

                    // Filled from each neuron's backward links, using the connected neuron's
                    // number as the row.
                    weights[tempConnector.getRefNeuron().getNumber()][tempNeuron.getNumber()]=tempConnector.getWeightValue();
                }
            }

            System.err.println();

        }

        System.err.println();

        for(int from=0;from<numberOfNeurons;from++)
        {
            for(int to=0;to<numberOfNeurons;to++)
                System.err.print(String.valueOf(weights[from][to])+"\t");
            System.err.println();
        }
    }

    /**
     * Runs a full forward pass, which also loads the target.
     */
    public float[] calcOutput()
    {
        int o=0;
        feedForward();

        layers.getOutputLayer().firstUnit();
        // Copies at most nOutputs unit outputs into the inherited output array and returns that
        // array itself.
        while (o<nOutputs && layers.getOutputLayer().hasUnit())
        {
            output[o] = (float) layers.getOutputLayer().getOutput();
            o++;layers.getOutputLayer().nextUnit();
        }

        return output;

    }

     public float getWeightSum()
    {
      float sum = 0;

        // Averages the layers' forward weight sums; an empty list gives 0/0, which is NaN.
        layers.head();
        while (layers.hasNode())
        {
            sum += ((AbstractPerceptronBaseLayer) layers.getDoNext()).getForwardWeightSum();
        }

        return sum / layers.size();
    }
     public void reset()
     {
     // Resets every layer, from the input layer to the output layer.
     layers.head();
     while(layers.hasNode())
     {
         ((AbstractPerceptronBaseLayer) layers.getDoNext()).reset();
     }
     }


}
