-- Sample data of the restaurant server's stand-in: enough to run every job by hand.
SET NAMES utf8mb4;

INSERT INTO filiais VALUES (1, 'Cantina Midalix', 'Cantina Midalix Comercio de Alimentos Ltda',
  '11222333000181', '111111111111', 3, 'Rua das Flores', '100', '', 'Centro', 3550308, 'São Paulo', 'SP',
  1001000, '1133334444');
INSERT INTO controlenfe VALUES (1, 0, 1, 'CSC0123456789ABCDEF', '', '');

INSERT INTO gruposprodutos VALUES (1, 'Lanches'), (2, 'Bebidas'), (3, 'Sobremesas');
INSERT INTO produtos VALUES
  (1, 1, 'X-Burger', 'Pão brioche, carne de 150 g e queijo', 25.90, 'UN', '21069090', FALSE),
  (2, 1, 'X-Salada', 'Com alface, tomate e maionese da casa', 27.50, 'UN', '21069090', FALSE),
  (3, 2, 'Refrigerante lata', '', 6.00, 'UN', '22021000', FALSE),
  (4, 2, 'Suco de laranja', NULL, 8.50, 'UN', '20091200', FALSE),
  (5, 3, 'Pudim', 'Pudim de leite condensado', 12.00, 'UN', '19059090', FALSE);
INSERT INTO prod_ativo VALUES (1, TRUE, TRUE), (2, TRUE, TRUE), (3, TRUE, TRUE), (4, TRUE, FALSE), (5, TRUE, TRUE);
INSERT INTO prod_imagem VALUES
  (1, 'iVBORw0KGgoAAAANSUhEUgAAACAAAAAYCAIAAAAUMWhjAAAAJElEQVR42mM4YKlNU8QwasGoBaMWjFowasGoBaMWjFowNCwAAMGXbC5ZihtvAAAAAElFTkSuQmCC'),
  (2, 'iVBORw0KGgoAAAANSUhEUgAAACAAAAAYCAIAAAAUMWhjAAAAJElEQVR42mNQX5dAU8QwasGoBaMWjFowasGoBaMWjFowNCwAAEkRny5P4JONAAAAAElFTkSuQmCC'),
  (3, 'iVBORw0KGgoAAAANSUhEUgAAACAAAAAYCAIAAAAUMWhjAAAAJElEQVR42mPQbNhJU8QwasGoBaMWjFowasGoBaMWjFowNCwAADv8Jj1cykxjAAAAAElFTkSuQmCC'),
  (5, 'iVBORw0KGgoAAAANSUhEUgAAACAAAAAYCAIAAAAUMWhjAAAAJElEQVR42mPoc1lLU8QwasGoBaMWjFowasGoBaMWjFowNCwAADo/fT3d1xOjAAAAAElFTkSuQmCC');
INSERT INTO prod_opcionais (Produto, Descricao, Preco, Limite, Modo) VALUES
  (1, 'Ao ponto', 0.00, 1, 'S'),
  (1, 'Bem passado', 2.00, 1, 'S'),
  (1, 'Bacon', 4.00, 2, 'Q'),
  (1, 'Queijo extra', 3.00, 3, 'Q');

-- Taxes: by default ICMS 00 at 18 %, PIS and COFINS by rate; soft drinks (NCM 2202) with ICMS
-- already paid by substitution (60) and PIS/COFINS not taxed (04).
INSERT INTO prod_trib (Produto, Destino, Operacao, Filial, CFOP, ICMSCST, ReducaoBase, Aliquota,
  STReducaoBase, STMVA, STAliquota, FCP, FCPST, PISCST, PISALIQUOTA, PISUNID, COFINSCST, COFINSALIQ,
  COFINSUNIT, IPICST, IPIALIQUOTA, Mensagem, Beneficio, MotDeson)
  VALUES (0, 'CF', 0, 1, '5102', 0, 0, 18, 0, 0, 0, 0, 0, 1, 1.65, 0, 1, 7.60, 0, 53, 0, '', '', '');
INSERT INTO ncm_trib (Produto, Destino, Operacao, Filial, CFOP, ICMSCST, ReducaoBase, Aliquota,
  STReducaoBase, STMVA, STAliquota, FCP, FCPST, PISCST, PISALIQUOTA, PISUNID, COFINSCST, COFINSALIQ,
  COFINSUNIT, IPICST, IPIALIQUOTA, Mensagem, Beneficio, MotDeson, NCMIni, NCMFim)
  VALUES (0, 'CF', 0, 1, '5405', 60, 0, 0, 0, 0, 0, 0, 0, 4, 0, 0, 4, 0, 0, 53, 0, '', '', '',
  '22020000', '22029999');

INSERT INTO carteiras VALUES (1, 'Dinheiro', 'DIN'), (2, 'Cartão de crédito', 'CRD'),
  (3, 'Cartão de débito', 'CDB'), (4, 'PIX', 'PIX');
INSERT INTO clientes (Cliente, Nome, Tipo, CPFCNPJ) VALUES (1, 'CONSUMIDOR FINAL', 'F', '');
INSERT INTO usuarios VALUES ('gerente', MD5('1234'));

INSERT INTO atendimento VALUES
  ('000010', 'C', 1, 0, '', '(Mesa 4)', 0, 0, '', '', 'QR-COMANDA-10'),
  ('000011', 'C', 0, 0, '', '(Mesa 2)', 0, 0, '', '', 'QR-COMANDA-11');
INSERT INTO mesas (Mesa, Produto, Descricao, Qtde, Unitario, Total, Obs) VALUES
  ('000010', 1, 'X-Burger', 2, 29.90, 59.80, 'Opcionais: 1x Bacon#sem cebola'),
  ('000010', 3, 'Refrigerante lata', 1, 6.00, 6.00, NULL);

INSERT INTO jsmart_cardapio_config VALUES (1, '{"schema":1,"modo":"legado","fusoMinutos":-180,"cardapios":[]}', 1);

INSERT INTO tefsitef VALUES (1, '127.0.0.1', 'SE000001', 'TK-0001-TERM', '00000000');
