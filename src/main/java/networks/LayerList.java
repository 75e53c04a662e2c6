/*
 * Ordered list of network layers built on MyLinkedList, with the input layer expected first and
 * the output layer last; the typed getters cast the ends of the list to match.
 */
package networks;

import data.MyLinkedList;

import java.io.Serializable;

import layers.AbstractPerceptronLayer;
import layers.HiddenLayer;
import layers.InputLayer;
import layers.OutputLayer;

import model.distributedRepresentation.AbstractActivationFunction;

public class LayerList extends MyLinkedList implements Cloneable,Serializable
{

    public LayerList()  {
        super();
    }

    /**
     * Deep Copy (implementation of Cloneable)
     * @return Deep copy of the object instance
     */
    @Override
    public LayerList clone()
    {
        // The copy holds cloned layers in the same order; links between them are not rebuilt here,
        // because the network's cloneConnections does that.
        LayerList tempc = new LayerList();

        head();
        while (hasNode())
        {
            tempc.append(((AbstractPerceptronLayer) getDoNext()).clone());
        }

        return tempc;
    }
    public OutputLayer getOutputLayer()
    {
        return (OutputLayer) getLast();
    }

    public InputLayer getInputLayer()
    {

        return (InputLayer) getFirst();
    }

    public void insertHidden(int n, AbstractActivationFunction f)
    {
        // Moves the cursor to the last node before inserting, so placement depends on
        // MyLinkedList.insert.
        tail();
        insert(new HiddenLayer(n, f));
    }

    public void insertHidden(HiddenLayer t)
    {
        tail();
        insert(t);
    }


    public void addInput(int n)
    {
        // Appends to the end, so it must be called on an empty list for the layer to become the
        // first one.
        append(new InputLayer(n));
    }

    public void addInput(InputLayer iL)
    {
        append(iL);
    }

    public void addOutput(int n,AbstractActivationFunction af)
    {
        append(new OutputLayer(n,af));
    }


}
