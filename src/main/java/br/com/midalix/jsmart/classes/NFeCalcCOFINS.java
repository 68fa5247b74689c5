package br.com.midalix.jsmart.classes;

/**
 * COFINS parameters. The CST decides which Calculos routine is used.
 */
public class NFeCalcCOFINS {

    public int cst=0;
    public double aliquota=0;
    public double valor=0;

    public NFeCalcCOFINS(){
    }

    // 01 - Tributado base calculo = Alq. previsto na legislação
    // 03 - Tributado base calculo = Quant. x Aliq. previstas na Legislação (R$)

}
